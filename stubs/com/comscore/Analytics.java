// Stand-in for the comScore SDK's Analytics (SDK not served). Analytics services are not
// rebuilt: clients are kept and start only marks the SDK started; nothing is sent.
package com.comscore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();
    private static boolean started;

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
        started = true;
    }

    public static class Configuration {
        private final List<PublisherConfiguration> clients = new ArrayList<>();

        public void addClient(PublisherConfiguration client) {
            clients.add(client);
        }
    }
}
