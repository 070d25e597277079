// Stand-in for the ACRCloud SDK's IACRCloudListener (SDK not served): how the recogniser answers.
package com.acrcloud.rec.sdk;

public interface IACRCloudListener {
    void onResult(String result);

    void onVolumeChanged(double volume);
}
