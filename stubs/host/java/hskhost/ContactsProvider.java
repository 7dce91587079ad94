// Stand-in for the phone's contacts provider (a part of the OS that Robolectric lacks). The start
// and the tests register it under the authority "com.android.contacts". It keeps, in memory, the
// two tables that DataSearchActivity.writeContacts writes: raw_contacts (_id, contact_id) and data
// (_id, raw_contact_id, mimetype, data1). Each table numbers its rows on, never reusing the id of a
// deleted row, as SQLite's AUTOINCREMENT does. Selections and sort orders are not supported: a query
// returns every row of its table, in insertion order, and a delete takes one row by its id.
package hskhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.contacts";
    private static final Map<String, String[]> COLUMNS = new LinkedHashMap<>();

    static {
        COLUMNS.put("raw_contacts", new String[]{"_id", "contact_id"});
        COLUMNS.put("data", new String[]{"_id", "raw_contact_id", "mimetype", "data1"});
    }

    private final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        for (String table : COLUMNS.keySet()) {
            tables.put(table, new ArrayList<>());
        }
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        List<ContentValues> rows = tables.get(uri.getLastPathSegment());
        if (rows == null) {
            throw new IllegalArgumentException("Unknown table: " + uri);
        }
        return rows;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS.get(uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : table(uri)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = table(uri);
        ContentValues row = new ContentValues();
        for (String column : COLUMNS.get(uri.getLastPathSegment())) {
            if (values.containsKey(column)) {
                row.put(column, values.getAsString(column));
            }
        }
        long id = lastIds.merge(uri.getLastPathSegment(), 1L, Long::sum);
        row.put("_id", id);
        rows.add(row);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Each contact's name and number, read back the way a contacts app joins the data rows to their raw contacts. */
    public List<String[]> namesAndNumbers() {
        Map<String, String[]> contacts = new LinkedHashMap<>();
        List<String> rawIds = new ArrayList<>();
        for (ContentValues raw : tables.get("raw_contacts")) rawIds.add(raw.getAsString("_id"));
        for (ContentValues row : tables.get("data")) {
            if (!rawIds.contains(row.getAsString("raw_contact_id"))) continue;
            String[] contact = contacts.computeIfAbsent(row.getAsString("raw_contact_id"), k -> new String[2]);
            if ("vnd.android.cursor.item/name".equals(row.getAsString("mimetype"))) {
                contact[0] = row.getAsString("data1");
            } else if ("vnd.android.cursor.item/phone_v2".equals(row.getAsString("mimetype"))) {
                contact[1] = row.getAsString("data1");
            }
        }
        return new ArrayList<>(contacts.values());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = String.valueOf(ContentUris.parseId(uri));
        List<ContentValues> rows = tables.get(uri.getPathSegments().get(0));
        return rows.removeIf(row -> id.equals(row.getAsString("_id"))) ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not used by the app");
    }
}
