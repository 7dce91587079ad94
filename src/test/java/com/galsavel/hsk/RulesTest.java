/*
 * Checks app-wide rules without opening a screen: the company-status mapping to text and colours,
 * and the message a subscriber gets for a server error, a closed port or a non-JSON reply.
 * infoError runs one profile request through RxUtil.handleResult and a CommonSubscriber and
 * reports what reached the callbacks. The last two tests point the client elsewhere by setting the
 * hsk.url property.
 */
package com.galsavel.hsk;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.MyInfoBean;
import com.galsavel.hsk.util.DataSwitchUtils;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.SPCommon;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import hskserver.HskServer;

public class RulesTest extends HskTestBase {

    @Test
    public void companyStatusesMapToTheirOwnTextAndValidColours() {
        // OTHER is not one of the four known statuses and must fall back to the unknown-status
        // text.
        List<String> statuses = Arrays.asList("NOT_SUBMIT", "APPLY", "ACCEPT", "REJECT", "OTHER");
        assertEquals(Arrays.asList("未提交", "审核中", "已加入大数据", "审核未通过", "未知状态"),
                Arrays.asList(statuses.stream().map(DataSwitchUtils::switchCompanyStatusTxt).toArray()));
        HashSet<Integer> colours = new HashSet<>(), backgrounds = new HashSet<>();
        // Color.parseColor throws on a string it cannot parse, so the loop also proves every
        // colour string is valid. Set sizes of 5 prove that no two statuses share a colour or a
        // background.
        for (String s : statuses) {
            colours.add(Color.parseColor(DataSwitchUtils.switchCompanyStatusColor(s)));
            backgrounds.add(Color.parseColor(DataSwitchUtils.switchCompanyStatusBgColor(s)));
        }
        assertEquals(5, colours.size());
        assertEquals(5, backgrounds.size());
    }

    private static String infoError() {
        // A one-element array lets the anonymous subscriber store its result. It is read right
        // after subscribe, so it stays null unless a callback has already run by then. A value of
        // "ok" plus the nickname marks success; anything else is the error message.
        String[] got = {null};
        Api.createTBService().getInfo().compose(RxUtil.handleResult())
                .subscribe(new CommonSubscriber<MyInfoBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    protected void _onNext(MyInfoBean info) {
                        got[0] = "ok " + info.getNickname();
                    }

                    @Override
                    protected void _onError(String message) {
                        got[0] = message;
                    }
                });
        return got[0];
    }

    @Test
    public void serverErrorMessageReachesSubscriberUnchanged() {
        loginAs("13800000001", "123456");
        assertEquals("ok 张三", infoError());
        // Replacing the saved token makes the request fail, and the server's message must reach
        // _onError unchanged.
        SPCommon.setString("token", "bad");
        assertEquals("请重新登录", infoError());
    }

    @Test
    public void unreachableServerGivesNetworkMessage() {
        // Port 0 takes any free port, and stopping the server at once leaves a URL where nothing
        // listens.
        HskServer dead = HskServer.start(0);
        dead.stop();
        System.setProperty("hsk.url", dead.url());
        assertEquals("网络异常，请检查网络", infoError());
    }

    @Test
    public void replyThatIsNotJsonGivesParseMessage() throws Exception {
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers every path with a 200 HTML page, so the HTTP exchange succeeds and only parsing
        // fails.
        html.createContext("/", ex -> {
            byte[] b = "<html>maintenance</html>".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        html.start();
        try {
            System.setProperty("hsk.url", "http://127.0.0.1:" + html.getAddress().getPort() + "/api/");
            assertEquals("数据解析异常", infoError());
        } finally {
            // Stopped in finally so the port is freed even when the assertion fails.
            html.stop(0);
        }
    }
}
