/*
 * Tests RetrofitCallAdapterFactory, which lets a Retrofit service method return LiveData wrapping
 * an ApiResponse. service() builds a client whose interceptor answers every call in process and
 * counts it in requests. await() polls the LiveData while draining the main looper, where the
 * results are delivered. The tests check that a request starts only once it is observed, is sent
 * once, and how success and error bodies map into ApiResponse.
 */
package com.valdavel.womanbig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.valdavel.womanbig.api.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitCallAdapterFactoryTest {
    interface Service {
        @GET("menu")
        LiveData<ApiResponse<Map<String, String>>> menu();
    }

    /**
     * JUnit makes a fresh instance for each test, so each test's count starts at zero.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Every request is answered in process with the given code and body; nothing leaves the JVM.
     */
    private Service service(int code, String body) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    requests.incrementAndGet();
                    return new okhttp3.Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(code)
                            .message(code == 200 ? "OK" : "Server Error")
                            .body(ResponseBody.create(MediaType.parse("application/json"), body))
                            .build();
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new RetrofitCallAdapterFactory())
                .build()
                .create(Service.class);
    }

    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each round
        // so values posted from the background call arrive. It returns null if no value comes.
        for (int i = 0; i < 500 && data.getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return data.getValue();
    }

    @Test
    public void requestIsSentOnceWhenObservedAndGivesTheBody() throws Exception {
        LiveData<ApiResponse<Map<String, String>>> menu = service(200, "{\"title\":\"首頁\"}").menu();
        // Creating the LiveData alone must not send anything.
        assertEquals(0, requests.get());

        Observer<ApiResponse<Map<String, String>>> observer = response -> { };
        menu.observeForever(observer);
        ApiResponse<Map<String, String>> response = await(menu);

        assertTrue(response.isSuccessful());
        assertEquals("首頁", response.body.get("title"));
        // Removing and re-adding the observer makes the LiveData active again, and a count still
        // at 1 shows that reactivation does not resend.
        menu.removeObserver(observer);
        menu.observeForever(observer);
        ShadowLooper.idleMainLooper();
        assertEquals(1, requests.get());
    }

    @Test
    public void serverErrorGivesErrorBodyAsMessage() throws Exception {
        LiveData<ApiResponse<Map<String, String>>> menu = service(500, "maintenance").menu();
        // For a non-2xx code the raw body text is expected in errorMessage, with body left null.
        menu.observeForever(response -> { });
        ApiResponse<Map<String, String>> response = await(menu);

        assertFalse(response.isSuccessful());
        assertNull(response.body);
        assertEquals("maintenance", response.errorMessage);
    }
}
