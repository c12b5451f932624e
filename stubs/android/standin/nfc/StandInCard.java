// Stand-in for the city's transport card, an ISO 14443-4 CPU card that the app reads and writes through
// android.nfc.tech.IsoDep: a device that can't be had here. It keeps the card's state (the application it
// answers to, the public file 15 with the card number, start date and inspection date, the issuer file 05,
// the purse balance in fen) and answers the APDUs the app and the backend send: SELECT by AID, READ and
// UPDATE BINARY by short file id, GET BALANCE (805C000204), INITIALIZE FOR LOAD (8050) and CREDIT FOR LOAD
// (8052, which adds the amount initialised). tag() is the Tag the phone would discover, intent() the intent
// that carries it to an activity's onNewIntent; of(tag) finds the card of a tag (for whatever routes
// IsoDep.transceive to it).
package standin.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StandInCard {
    /** Applications: MOT transport, the city's own card, financial-transport, the old MOT one. */
    public static final String AID_MOT = "A000000632010105";
    public static final String AID_LOCAL = "544D594B542E3031";
    public static final String AID_FINANCIAL = "A00000000386980701";
    public static final String AID_OLD_MOT = "6668956968698095658080";

    private static final Map<String, StandInCard> CARDS = new HashMap<>();

    private final byte[] aid;
    private final byte[] id;
    /** File 15: issuer (8), type, version, card number (8, from 10), start date (4, from 18), inspection date (4, from 22). */
    private final byte[] file15 = new byte[30];
    private final byte[] file05 = new byte[16];
    private int balance;
    private int load = -1;
    private int onlineSequence;

    /**
     * @param cardNo         16 hex digits
     * @param balanceFen     purse balance
     * @param inspectionDate yyyyMMdd (BCD on the card)
     */
    public StandInCard(String aid, String cardNo, int balanceFen, String inspectionDate) {
        this.aid = hex(aid);
        this.balance = balanceFen;
        byte[] number = hex(cardNo);
        System.arraycopy(hex("3104000000000000"), 0, file15, 0, 8);
        file15[8] = 1;
        file15[9] = 1;
        System.arraycopy(number, 0, file15, 10, 8);
        System.arraycopy(hex("20180101"), 0, file15, 18, 4);
        System.arraycopy(hex(inspectionDate), 0, file15, 22, 4);
        System.arraycopy(number, 0, file05, 0, 8);
        id = Arrays.copyOfRange(number, 4, 8);
    }

    public int balance() {
        return balance;
    }

    public String inspectionDate() {
        return toHex(Arrays.copyOfRange(file15, 22, 26));
    }

    /** The tag the phone discovers when the card is held to it (ISO-DEP). */
    public Tag tag() {
        CARDS.put(toHex(id), this);
        return Tag.createMockTag(id, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0);
    }

    /** The intent foreground dispatch hands to the activity's onNewIntent. */
    public Intent intent() {
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag()).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    public static StandInCard of(Tag tag) {
        return CARDS.get(toHex(tag.getId()));
    }

    /** Answers one command APDU: the response data followed by the status word. */
    public byte[] transceive(byte[] apdu) {
        int cla = apdu[0] & 0xFF, ins = apdu[1] & 0xFF, p1 = apdu.length > 2 ? apdu[2] & 0xFF : 0, p2 = apdu.length > 3 ? apdu[3] & 0xFF : 0;
        if (cla == 0x00 && ins == 0xA4 && p1 == 0x04) {
            return Arrays.equals(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)), aid) ? sw(0x9000) : sw(0x6A82);
        }
        if (cla == 0x00 && (ins == 0xB0 || ins == 0xD6) && (p1 & 0x80) != 0) {
            byte[] file = (p1 & 0x1F) == 0x15 ? file15 : (p1 & 0x1F) == 0x05 ? file05 : null;
            if (file == null) {
                return sw(0x6A82);
            }
            int length = apdu.length > 4 ? apdu[4] & 0xFF : 0;
            if (ins == 0xB0) {
                int end = length == 0 ? file.length : p2 + length;
                return end > file.length ? sw(0x6B00) : concat(Arrays.copyOfRange(file, p2, end), sw(0x9000));
            }
            if (p2 + length > file.length) {
                return sw(0x6B00);
            }
            System.arraycopy(apdu, 5, file, p2, length);
            return sw(0x9000);
        }
        if (cla == 0x80 && ins == 0x5C) {
            return concat(int4(balance), sw(0x9000));
        }
        if (cla == 0x80 && ins == 0x50 && apdu.length >= 16) {
            load = (apdu[6] & 0xFF) << 24 | (apdu[7] & 0xFF) << 16 | (apdu[8] & 0xFF) << 8 | (apdu[9] & 0xFF);
            byte[] answer = new byte[16];
            System.arraycopy(int4(balance), 0, answer, 0, 4);
            answer[4] = (byte) (onlineSequence >> 8);
            answer[5] = (byte) onlineSequence;
            answer[6] = 1;
            System.arraycopy(int4(load ^ balance ^ 0x5A5A5A5A), 0, answer, 8, 4);
            System.arraycopy(int4(load + balance + onlineSequence), 0, answer, 12, 4);
            return concat(answer, sw(0x9000));
        }
        if (cla == 0x80 && ins == 0x52) {
            if (load < 0) {
                return sw(0x6985);
            }
            balance += load;
            load = -1;
            onlineSequence++;
            return concat(int4(balance ^ onlineSequence), sw(0x9000));
        }
        return sw(0x6D00);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }
}
