/*
 * Contract for an ASR engine: initialization with an AsrListener, authentication, listening
 * sessions fed with raw PCM bytes, parameter and lexicon updates, mode and region queries, and
 * user-data deletion.
 */
package com.huawei.hiai.asr;

import android.content.Intent;
import android.os.Bundle;

public interface ISdkAsrEngine {

    void init(Intent initIntent, AsrListener listener);

    void authenticate(Intent authIntent);

    void startListening(Intent intentCondition);

    void writePcm(byte[] bytesArray, int lengthInt);

    void stopListening();

    void cancel();

    void destroy();

    void updateParams(Intent intent);

    void updateLexicon(Intent intent);

    int getEngineMode();

    Bundle getRegion();

    void deleteUserData(Intent intent, AsrListener listener);
}
