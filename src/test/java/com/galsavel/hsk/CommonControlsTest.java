/*
 * Robolectric tests for the shared widgets, each created inside a launched activity: CustomDialog,
 * UpdateDialog, SearchToolBar and TextSpinner. Button callbacks append to the clicks list, so each
 * assertion on that list checks both which callbacks ran and in what order. The tests also pin
 * down which parts each constructor flag hides, and what the widgets do when texts or listeners
 * are missing.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsavel.hsk.ui.activity.AboutMeActivity;
import com.pelmetro.common.view.CustomDialog;
import com.pelmetro.common.view.SearchToolBar;
import com.pelmetro.common.view.TextSpinner;
import com.pelmetro.common.view.UpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonControlsTest extends HskTestBase {
    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<>();

    /**
     * Dialogs and views need an activity context and window, and any launched screen serves as the
     * host.
     */
    private Activity host() {
        return launch(AboutMeActivity.class);
    }

    /**
     * Looks the id up in the dialog's own window, not in the activity.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private final CustomDialog.OnDialogClickListener custom = new CustomDialog.OnDialogClickListener() {
        public void onOkClick(Dialog d) { clicks.add("ok"); }
        public void onCancelClick(Dialog d) { clicks.add("cancel"); }
    };

    @Test
    public void customDialogShowsTextsAndReportsButtons() {
        // With the flag true, the cancel button is present and divider v1 is hidden.
        CustomDialog d = new CustomDialog(host(), true, "好的", "算了", "标题", "内容", custom);
        d.show();
        assertEquals("标题", text(d, com.pelmetro.common.R.id.tvTitle));
        assertEquals("内容", text(d, com.pelmetro.common.R.id.tvMsg));
        assertEquals("好的", text(d, com.pelmetro.common.R.id.tvOk));
        assertEquals("算了", text(d, com.pelmetro.common.R.id.tvCancel));
        assertEquals(View.GONE, d.findViewById(com.pelmetro.common.R.id.v1).getVisibility());
        d.findViewById(com.pelmetro.common.R.id.tvOk).performClick();
        d.findViewById(com.pelmetro.common.R.id.tvCancel).performClick();
        assertEquals(Arrays.asList("ok", "cancel"), clicks);
        // The listener got both taps but did not dismiss, so the dialog stays showing; closing is
        // left to the listener.
        assertTrue(d.isShowing());
    }

    @Test
    public void customDialogWithoutListenerCancelsAndWithoutCancelShowsDividers() {
        // With the flag false and null texts and listener, the cancel button hides, both dividers
        // show, OK falls back to a default text, and OK closes the dialog itself.
        CustomDialog d = new CustomDialog(host(), false, null, null, null, "内容", null);
        d.show();
        assertEquals(View.GONE, d.findViewById(com.pelmetro.common.R.id.tvCancel).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(com.pelmetro.common.R.id.v1).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(com.pelmetro.common.R.id.v2).getVisibility());
        assertEquals("确定", text(d, com.pelmetro.common.R.id.tvOk));
        d.findViewById(com.pelmetro.common.R.id.tvOk).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void updateDialogShowsTextsAndUpdateReachesListener() {
        UpdateDialog.OnDialogClickListener l = new UpdateDialog.OnDialogClickListener() {
            public void onOkClick(Dialog d) { clicks.add("update"); }
            public void onCancelClick(Dialog d) { clicks.add("close"); }
        };
        // true as the second argument hides the close icon; the instance built with false below
        // shows it.
        UpdateDialog d = new UpdateDialog(host(), true, "2.2.0", "发现新版本", "修复问题", l);
        d.show();
        assertEquals("2.2.0", text(d, com.pelmetro.common.R.id.tvVersion));
        assertEquals("修复问题", text(d, com.pelmetro.common.R.id.tvContent));
        assertEquals("发现新版本", text(d, com.pelmetro.common.R.id.title));
        assertEquals(View.GONE, d.findViewById(com.pelmetro.common.R.id.ivColse).getVisibility());
        d.findViewById(com.pelmetro.common.R.id.tvUpdate).performClick();
        // Only the update callback ran, and the dialog's own reaction is left to the listener.
        assertEquals(Arrays.asList("update"), clicks);
        UpdateDialog forced = new UpdateDialog(host(), false, "3.0", "t", "c", l);
        forced.show();
        assertEquals(View.VISIBLE, forced.findViewById(com.pelmetro.common.R.id.ivColse).getVisibility());
        forced.findViewById(com.pelmetro.common.R.id.ivColse).performClick();
        assertEquals(Arrays.asList("update", "close"), clicks);
    }

    @Test
    public void searchToolBarTrimsInputShowsRightAndFinishes() {
        Activity a = host();
        SearchToolBar bar = new SearchToolBar(a);
        ((TextView) bar.findViewById(com.pelmetro.common.R.id.etSearch)).setText("  聊城 ");
        // The typed text has spaces on both sides, so this checks that getInputText trims them.
        assertEquals("聊城", bar.getInputText());
        View right = bar.findViewById(com.pelmetro.common.R.id.tvRight);
        assertEquals(View.GONE, right.getVisibility());
        // setRight returns the bar, so setBackFinish chains onto it.
        bar.setRight("查找", v -> clicks.add("right")).setBackFinish();
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("查找", ((TextView) right).getText().toString());
        right.performClick();
        assertEquals(Arrays.asList("right"), clicks);
        bar.findViewById(com.pelmetro.common.R.id.tvBack).performClick();
        // The back view finishes the activity the bar was created with.
        assertTrue(a.isFinishing());
    }

    @Test
    public void textSpinnerShowsHintOpensListAndSetTextOrTapCloses() {
        Activity a = host();
        // The hint is supplied through an attribute set built in code rather than from XML.
        TextSpinner s = new TextSpinner(a, Robolectric.buildAttributeSet()
                .addAttribute(com.pelmetro.common.R.attr.hint, "请选择城市").build());
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(s);
        // The spinner was just added to the activity's content view, so it is attached to a window
        // before its list pops up.
        TextView tv = s.findViewById(com.pelmetro.common.R.id.tvSpinner);
        assertEquals("请选择城市", tv.getHint().toString());
        s.setBaseAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, Arrays.asList("聊城", "济南")),
                (parent, view, pos, id) -> s.setText((String) parent.getItemAtPosition(pos)));
        tv.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ListView) popup.getContentView()).performItemClick(null, 1, 1);
        // Picking position 1, the second item, runs the listener's setText, and the test expects
        // that to close the popup too.
        assertFalse(popup.isShowing());
        assertEquals("济南", s.getText());
        // One tap reopens the list and a second closes it, and the field stays clickable for
        // further rounds.
        tv.performClick();
        tv.performClick();
        assertFalse(popup.isShowing());
        assertTrue(tv.isClickable());
    }
}
