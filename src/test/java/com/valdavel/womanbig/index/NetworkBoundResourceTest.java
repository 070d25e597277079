/*
 * Checks the order in which NetworkBoundResource calls its hooks, using three inline executors and
 * two MutableLiveData sources that the test drives by hand. Each test builds a resource with
 * resource(fetch) and observes it forever, adding every emitted Resource to seen. It then sets
 * values on db and api and compares the latest emission, and the ordered list of hook calls in
 * steps, with what it expects. Because every executor runs inline, each setValue finishes passing
 * through the resource before the next assertion runs.
 */
package com.valdavel.womanbig.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valdavel.womanbig.api.ApiResponse;
import com.valdavel.womanbig.app.AppExecutors;
import com.valdavel.womanbig.model.Resource;
import com.valdavel.womanbig.model.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkBoundResourceTest {
    /**
     * Runs each task on the calling thread, so all three executor slots do their work inside the
     * setValue that triggered it and the assertions never need to wait.
     */
    private final Executor direct = Runnable::run;
    private final AppExecutors executors = new AppExecutors(direct, direct, direct);
    /**
     * Each hook adds its name, and its argument if it has one, in call order. The tests compare
     * this list exactly, so adding or reordering a hook call breaks them.
     */
    private final List<String> steps = new ArrayList<>();
    /**
     * saveCallResult also writes into this source, so a saved network result reaches the observer
     * through the same LiveData as the cached row.
     */
    private final MutableLiveData<String> db = new MutableLiveData<>();
    private final MutableLiveData<ApiResponse<String>> api = new MutableLiveData<>();
    private final List<Resource<String>> seen = new ArrayList<>();

    /**
     * shouldFetch returns fetch whatever the cached value is, so a test picks the branch it wants.
     * Every hook returns the shared db or api object rather than a new one.
     */
    private LiveData<Resource<String>> resource(boolean fetch) {
        return new NetworkBoundResource<String, String>(executors) {
            @Override
            protected void saveCallResult(String item) {
                steps.add("save " + item);
                db.setValue(item);
            }

            @Override
            protected boolean shouldFetch(String data) {
                steps.add("shouldFetch " + data);
                return fetch;
            }

            @Override
            protected LiveData<String> loadFromDb() {
                steps.add("loadFromDb");
                return db;
            }

            @Override
            protected LiveData<ApiResponse<String>> createCall() {
                steps.add("createCall");
                return api;
            }
        }.asLiveData();
    }

    /**
     * The latest emission; this throws IndexOutOfBoundsException if nothing has been emitted yet.
     */
    private Resource<String> last() {
        return seen.get(seen.size() - 1);
    }

    @Test
    public void readsDbThenFetchesThenServesSavedRowsFromDb() {
        // loadFromDb runs at once, and LOADING is emitted before db holds any value.
        resource(true).observeForever(seen::add);
        assertEquals(Status.LOADING, last().status);

        db.setValue("cached");
        assertEquals(Status.LOADING, last().status);
        assertEquals("cached", last().data);

        api.setValue(new ApiResponse<>(Response.success("fresh")));
        assertEquals(Status.SUCCESS, last().status);
        assertEquals("fresh", last().data);
        // The second loadFromDb shows that, after saving, the resource reads the database again.
        // So "fresh" reaches the observer through db and not straight from the response.
        assertEquals(List.of("loadFromDb", "shouldFetch cached", "createCall", "save fresh", "loadFromDb"), steps);
    }

    @Test
    public void failedCallKeepsCachedRowsAsError() {
        resource(true).observeForever(seen::add);
        db.setValue("cached");
        // An ApiResponse built from an exception; its message "offline" is expected to become the
        // Resource message while the cached row stays in data.
        api.setValue(new ApiResponse<>(new IOException("offline")));

        assertEquals(Status.ERROR, last().status);
        assertEquals("cached", last().data);
        assertEquals("offline", last().message);
        assertTrue(steps.stream().noneMatch(step -> step.startsWith("save")));
    }

    @Test
    public void noFetchServesDbWithoutCall() {
        resource(false).observeForever(seen::add);
        db.setValue("cached");

        assertEquals(Status.SUCCESS, last().status);
        assertEquals("cached", last().data);
        assertEquals(List.of("loadFromDb", "shouldFetch cached"), steps);
        // api never received a value and createCall is absent from steps, so no call was made.
        assertNull(api.getValue());
    }
}
