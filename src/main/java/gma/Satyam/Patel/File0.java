/*
 * Shows a long-duration custom toast: a white rounded row holding a thin green strip on its left
 * edge, a round green "i" badge and a centered bold black message. The message text is decrypted
 * each time get runs. The key string is hashed with SHA-256 into an AES key, then the Base64
 * payload is decoded and deciphered. If any of these steps throws, the text is empty, and the
 * toast still shows with only the strip and badge.
 */
package gma.Satyam.Patel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class File0 {

    public static void get(Context context) {
        LinearLayout layout = new LinearLayout(context);
        TextView message = new TextView(context);
        TextView icon = new TextView(context);
        TextView strip = new TextView(context);
        Toast MyToast = new Toast(context);
        MyToast.setDuration(Toast.LENGTH_LONG);
        // Height -1 is MATCH_PARENT, so the strip stretches to the row's height; it has no text,
        // so its width comes from padding alone.
        LinearLayout.LayoutParams stripParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
        stripParams.setMargins(0, 0, 25, 0);
        strip.setLayoutParams(stripParams);
        // Left corners only, radius 17, matching the row background's radius so the strip follows
        // its rounded edge.
        strip.setBackground(new CornerRadiiGradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{Color.parseColor("#2ecc71"), Color.parseColor("#2ecc71")}).getIns(17, 0, 0, 17));
        strip.setPadding(4, 40, 5, 40);
        // A radius of 100 is large next to the badge's small size, which gives it fully rounded
        // ends.
        icon.setBackground(new CornerRadiusGradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{Color.parseColor("#2ecc71"), Color.parseColor("#2ecc71")}).getIns(100));
        icon.setText("i");
        icon.setTextSize(15);
        icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        icon.setPadding(20, 5, 20, 5);
        icon.setTextColor(Color.parseColor("#FFFFFF"));
        icon.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);


        //---------- Message -----------
        message.setText(decrypt("YSearU0hHmomXMtcjDTpuwnGOEsozNGfy88xhGn2BFc=", "YOUR_DECRYPTION_KEY"));


        //---------- Other Attributes -----------
        message.setTextSize(17);
        message.setTextColor(Color.parseColor("#000000"));
        message.setGravity(Gravity.CENTER);
        message.setPadding(25, 40, 10, 40);

        try {
            // createFromAsset throws when the asset is missing or unreadable, and the catch then
            // falls back to bold sans-serif.
            Typeface mytypeface = Typeface.createFromAsset(context.getAssets(), "title.ttf");
            message.setTypeface(mytypeface, Typeface.BOLD);
        } catch (Exception e) {
            message.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }

        //---------- Layouts -----------
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 16 is Gravity.CENTER_VERTICAL; below, orientation 0 is HORIZONTAL and gravity 17 is
        // Gravity.CENTER.
        layoutParams.gravity = 16;
        layoutParams.weight = 1.0F;
        layout.setLayoutParams(layoutParams);
        // Explicit indices fix the left-to-right order: strip, badge, then message.
        layout.addView(strip, 0);
        layout.addView(icon, 1);
        layout.addView(message, 2);
        layout.setOrientation(0);
        layout.setGravity(17);
        layout.setElevation(6);
        layout.setPadding(0, 0, 50, 0);

        // Radius 17 matches the strip's rounded left corners.
        layout.setBackgroundDrawable(new SolidRoundedDrawable().getIns(17, "#ffffff"));
        MyToast.setView(layout);
        MyToast.show();
    }

    //---------- Decrypting ----------

    private static SecretKey generateKey(String st) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // SHA-256 always yields 32 bytes, whatever the key string's length, so the key is AES-256.
        byte[] key = st.getBytes("UTF-8");
        sha.update(key, 0, key.length);
        key = sha.digest();
        return new SecretKeySpec(key, "AES");
    }

    private static String decrypt(String encryptedData, String secretKey) {
        String decryptedText = "";
        try {
            SecretKeySpec secKey = (SecretKeySpec) generateKey(secretKey);
            // Plain "AES" uses the provider's default mode and padding, which must match how the
            // payload was produced.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secKey);
            byte[] dataBytes = Base64.decode(encryptedData, Base64.DEFAULT);
            // new String decodes the plaintext bytes with the platform default charset.
            decryptedText = new String(cipher.doFinal(dataBytes));
        } catch (Exception ignored) {
        }
        // Stays "" when hashing, Base64 decoding or decryption throws, because the exception is
        // ignored.
        return decryptedText;
    }
}
