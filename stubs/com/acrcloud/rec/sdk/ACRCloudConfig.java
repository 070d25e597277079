// Stand-in for the ACRCloud SDK's ACRCloudConfig (SDK not served): what the recogniser needs.
package com.acrcloud.rec.sdk;

import android.content.Context;

public class ACRCloudConfig {
    public enum NetworkProtocol { HTTP, HTTPS }

    public enum ACRCloudRecMode { REC_MODE_REMOTE, REC_MODE_LOCAL, REC_MODE_BOTH }

    public IACRCloudListener acrcloudListener;
    public Context context;
    public String host;
    public String dbPath;
    public String accessKey;
    public String accessSecret;
    public NetworkProtocol protocol = NetworkProtocol.HTTPS;
    public ACRCloudRecMode reqMode = ACRCloudRecMode.REC_MODE_REMOTE;
}
