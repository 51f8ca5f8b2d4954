/*
 * Registers MyScaner with a callback that collects codes. For each of six broadcast actions it
 * sends a code padded with spaces, a blank code, and a code under a wrong extra key. Only the
 * trimmed codes 690 to 695 may arrive, in order, and nothing arrives after closeScanner.
 */
package com.bradavia.dianyungou.utils.system;

import android.content.Intent;

import com.bradavia.dianyungou.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyScanerTest {

    private static void send(String action, String key, String code) {
        MyApplication.instance.sendBroadcast(new Intent(action).putExtra(key, code));
        // Idling the main looper delivers the broadcast to the receiver before the next send, so
        // the order of the collected codes is fixed.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachActionsKeyHandsOnNonEmptyCodesUntilClosed() {
        List<String> codes = new ArrayList<>();
        MyScaner scaner = new MyScaner(codes::add);
        scaner.openScanner();
        String[][] sent = {
                {"com.android.server.scannerservice.broadcast", "scannerdata"},
                {"android.intent.action.SCANRESULT", "value"},
                {"com.barcode.sendBroadcast", "BARCODE"},
                {"android.intent.ACTION_DECODE_DATA", "barcode_string"},
                {"nlscan.action.SCANNER_RESULT", "SCAN_BARCODE1"},
                {"com.honeywell.tools.action.scan_result", "decode_rslt"}};
        for (int i = 0; i < sent.length; i++) {
            // For i = 2 this sends " 692 ", which must come back trimmed as "692".
            send(sent[i][0], sent[i][1], " 69" + i + " ");
            send(sent[i][0], sent[i][1], "  ");
            // The same action with a key it does not read must add nothing.
            send(sent[i][0], "x", "9");
        }
        assertEquals("[690, 691, 692, 693, 694, 695]", codes.toString());
        scaner.closeScanner();
        // After closeScanner, even a valid code on a registered action leaves the count at 6.
        send(sent[0][0], sent[0][1], "696");
        assertEquals(6, codes.size());
    }
}
