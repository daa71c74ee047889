/*
 * Walks a string of characters with a moving index, reading '1'/'0' characters as bits or reading
 * runs of characters picked by a CharMatcher. Each read starts at position and moves it forward,
 * so reads consume text in call order and share that one cursor. The same text and index also fill
 * an account-change-events request when execute is called. parseNumber reuses the class to hand
 * back digits together with a radix.
 */
package bitstream;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.auth.zzd;
import com.google.android.gms.internal.auth.zzf;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;

import compose.ComposeNodeHelper;
import errors.Logger2;
import remote.AccountEventsSource;

public final class BitReader implements AccountEventsSource {
    /**
     * Text being read; readBoolean and readBits treat the character '1' as a set bit and any other
     * character as clear.
     */
    public final String bits;
    /**
     * Index of the next character to read; -1 or any value at or past the end of bits means
     * nothing remains (see hasRemaining).
     */
    public int position;

    /**
     * The byte argument is ignored; text and index are stored as given, with no null check.
     */
    public BitReader(String str, byte b, int i) {
        this.bits = str;
        this.position = i;
    }

    /**
     * Rejects null text with NullPointerException; when z is true the text becomes
     * ComposeNodeHelper.concat(')', "(", str) and the start index moves on by one.
     */
    public BitReader(String str, int i, boolean z) {
        Preconditions.checkNotNull(str);
        this.bits = z ? ComposeNodeHelper.concat(')', "(", str) : str;
        this.position = !z ? i : i + 1;
    }

    // Bit 1 of flags selects the default start position of 0.
    public BitReader(String str, int i, int flags) {
        // Passes false, so this path never changes the text.
        this(str, (flags & 2) != 0 ? 0 : i, false);
    }

    /**
     * Both branches leave position at 0, because the mode 4 branch relies on the int field's
     * default of 0.
     */
    public BitReader(String str, int mode) {
        switch (mode) {
            case 4:
                this.bits = str;
                return;
            default:
                this.position = 0;
                this.bits = str;
                return;
        }
    }

    /**
     * Strips a radix prefix and returns the rest as bits, with the radix stored in position; no
     * digits are parsed or checked. For example, "0x1F" gives "1F" and 16, "#ff" gives "ff" and
     * 16, "017" gives "17" and 8, and a lone "0" or "42" keeps radix 10.
     */
    public static BitReader parseNumber(String str) {
        if (str.length() == 0) {
            throw new NumberFormatException("empty string");
        }
        char charAt = str.charAt(0);
        int i = 10;
        if (str.startsWith("0x") || str.startsWith("0X")) {
            str = str.substring(2);
            i = 16;
        } else if (charAt == '#') {
            str = str.substring(1);
            i = 16;
        } else if (charAt == '0' && str.length() > 1) {
            str = str.substring(1);
            i = 8;
        }
        return new BitReader(str, (byte) 0, i);
    }

    @Override
    public final Object execute(IBinder iBinder) throws RemoteException {
        // The account name comes from bits and the event index comes from position; a
        // RemoteException from the call reaches the caller.
        AccountChangeEventsResponse response = zzf.zza(iBinder).zza(new AccountChangeEventsRequest().setAccountName(this.bits).setEventIndex(this.position));
        zzd.d(response);
        return response.getEvents();
    }

    /**
     * Only reports through Logger2.error when fewer than i characters remain; it returns normally
     * in both cases and leaves position unchanged.
     */
    public final void ensureAvailable(int i) {
        if (this.position + i <= this.bits.length()) {
            return;
        }
        Logger2.error("Not enough bits");
    }

    public final boolean readBoolean() {
        ensureAvailable(1);
        String str = this.bits;
        int i = this.position;
        // The index advances before the compare, so the character read is the one at the old
        // position.
        this.position = i + 1;
        return str.charAt(i) == '1';
    }

    public final int readBits(int i) {
        ensureAvailable(i);
        int i2 = 0;
        // Builds the value most significant bit first, so reading "101" gives 0b101 = 5. More than
        // 32 reads push the earliest bits out of the int.
        for (int i3 = 0; i3 < i; i3++) {
            String str = this.bits;
            int i4 = this.position;
            this.position = i4 + 1;
            i2 = (i2 << 1) | (str.charAt(i4) == '1' ? 1 : 0);
        }
        return i2;
    }

    public final void expectChar(char c) {
        boolean z;
        // Throws IllegalStateException when no character remains or when the next one differs from
        // c; position moves past c only on a match.
        Preconditions.checkState(hasRemaining());
        if (peekChar() == c) {
            z = true;
        } else {
            z = false;
        }
        Preconditions.checkState(z);
        this.position++;
    }

    public final String readToken(CharMatcher charMatcher) {
        int i = this.position;
        String readMatching = readMatching(charMatcher);
        // Fails with IllegalStateException when the matcher accepted no character, so a token is
        // never empty.
        Preconditions.checkState(this.position != i);
        return readMatching;
    }

    public final String readMatching(CharMatcher charMatcher) {
        Preconditions.checkState(hasRemaining());
        int i = this.position;
        // indexIn returns the first non-matching index, or -1 when every remaining character
        // matches, and -1 then marks the reader as exhausted. For "abc12" read from 0 with a
        // letter matcher, position becomes 3 and "abc" is returned.
        this.position = charMatcher.negate().indexIn(this.bits, i);
        // When position is -1 the substring runs to the end of bits.
        return hasRemaining() ? this.bits.substring(i, this.position) : this.bits.substring(i);
    }

    public final void skipBits(int i) {
        ensureAvailable(i);
        // Moves the cursor without reading; ensureAvailable does not stop a skip past the end.
        this.position = i + this.position;
    }

    public final boolean hasRemaining() {
        int i = this.position;
        // Negative positions, such as the -1 that readMatching can leave, count as nothing
        // remaining.
        return i >= 0 && i < this.bits.length();
    }

    public final char peekChar() {
        Preconditions.checkState(hasRemaining());
        return this.bits.charAt(this.position);
    }
}
