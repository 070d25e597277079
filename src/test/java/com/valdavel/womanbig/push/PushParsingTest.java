/*
 * Checks which link PushBean.parser picks from a push's fields. With content type "1", url wins
 * even when api_url is set. With "0", api_url wins unless it is empty, and then url is used. The
 * push helper fills a bean with a fixed title and push type "5", sets the three fields under test,
 * and runs parser before returning the bean.
 */
package com.valdavel.womanbig.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.valdavel.womanbig.model.PushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The link a push opens, as PushBean.parser picks it from the message's fields. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushParsingTest {
    private static PushBean push(String contentType, String apiUrl, String url) {
        PushBean item = new PushBean();
        item.set_title("標題");
        item.setPush_type("5");
        item.setContentType(contentType);
        item.setApi_url(apiUrl);
        item.setUrl(url);
        // parser must run after every setter, because getLink, getTitle and getPushType read what
        // it derived from them.
        item.parser();
        return item;
    }

    @Test
    public void webPushOpensItsUrlEvenWithAnApiUrl() {
        PushBean item = push("1", "http://127.0.0.1:8089/api_article/1", "http://127.0.0.1:8089/web/event");
        assertEquals("http://127.0.0.1:8089/web/event", item.getLink());
        // Title and push type pass through parser unchanged while the link is chosen.
        assertEquals("標題", item.getTitle());
        assertEquals("5", item.getPushType());
    }

    @Test
    public void contentPushOpensItsApiUrlAndItsUrlWhenTheApiUrlIsEmpty() {
        assertEquals("http://127.0.0.1:8089/api_article/1",
                push("0", "http://127.0.0.1:8089/api_article/1", "http://127.0.0.1:8089/web/article/1").getLink());
        // An empty api_url counts as absent, so the url field is used instead.
        assertEquals("http://127.0.0.1:8089/web/article/1", push("0", "", "http://127.0.0.1:8089/web/article/1").getLink());
    }
}
