// Stand-in for the app's API server (its real back end can't be had): the in-memory store behind
// HskServer, read from seed.json on the class path. Field names are the app's model field names.
package hskserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HskStore {

    public static class User {
        public String phone, password, nickname, type, memberExpireAt, profilePicture, inviteCode, parent, displayPhone, wechat;
        public int remainCoin;
        public List<Company> companies = new ArrayList<>();
        public List<Template> templates = new ArrayList<>();
    }

    /** A big-data company (with city and legalPersonName) or one of a user's own (with applyStatus). */
    public static class Company {
        public long id;
        public String companyName, contractName, phone, businessScope, address, city, email, website,
                registeredCapital, freeTime, companyStatus, companyType, legalPersonName, applyStatus, rejectReason;
    }

    public static class Template {
        public int id;
        public String title, signer, content;
    }

    public static class Goods {
        public int id;
        public String name, price, type;
    }

    public static class Service {
        public String name, image;
    }

    public static class Update {
        public int versionCode;
        public String versionName, updateType, title, content, file;
    }

    /** A payment order; nothing here ever pays one. */
    public static class Order {
        public String orderNo, phone, channel, amount, status = "UNPAID";
        public int goodsId;
    }

    public static class Mail {
        public String to, csv, file;
    }

    // seeded
    Map<String, String> properties;
    Update update;
    List<Goods> goods;
    List<String> ads;
    List<Service> services;
    List<User> users;
    List<Company> companies;

    // run time
    transient Map<String, String> tokens = new HashMap<>();   // token -> phone
    transient Map<String, String> codes = new HashMap<>();    // phone -> last SMS code
    transient Map<String, byte[]> files = new HashMap<>();    // served under /files/
    transient List<Order> orders = new ArrayList<>();
    transient List<Mail> mails = new ArrayList<>();
    transient List<String> sms = new ArrayList<>();
    transient long nextCompanyId = 100001;
    transient int nextTemplateId = 1;

    static HskStore load() {
        try (Reader r = new InputStreamReader(HskStore.class.getResourceAsStream("/hskserver/seed.json"), StandardCharsets.UTF_8)) {
            HskStore s = new Gson().fromJson(r, HskStore.class);
            for (User u : s.users) {
                for (Company c : u.companies) s.nextCompanyId = Math.max(s.nextCompanyId, c.id + 1);
                for (Template t : u.templates) s.nextTemplateId = Math.max(s.nextTemplateId, t.id + 1);
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    User user(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    User byInvite(String code) {
        for (User u : users) if (code.equals(u.inviteCode)) return u;
        return null;
    }

    /** Big-data hits: city name or "全国", keywords in the name or the business scope. */
    List<Company> search(String address, String keywords) {
        List<Company> hits = new ArrayList<>();
        for (Company c : companies) {
            if (("全国".equals(address) || address.equals(c.city))
                    && (keywords.isEmpty() || c.companyName.contains(keywords) || c.businessScope.contains(keywords))) {
                hits.add(c);
            }
        }
        return hits;
    }

    static Company find(List<Company> list, long id) {
        for (Company c : list) if (c.id == id) return c;
        return null;
    }
}
