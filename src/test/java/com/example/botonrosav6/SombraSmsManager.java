package com.example.botonrosav6;

import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * Stand-in for the phone's SMS splitting, which Robolectric's SmsManager has no service for:
 * divideMessage splits the text into the parts that the phone would send.
 */
@Implements(SmsManager.class)
public class SombraSmsManager extends ShadowSmsManager {
    @Implementation
    protected ArrayList<String> divideMessage(String text) {
        return SmsMessage.fragmentText(text, SmsManager.getDefaultSmsSubscriptionId());
    }
}
