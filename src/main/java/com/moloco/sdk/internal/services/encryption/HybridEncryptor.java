/*
 * Encrypts and decrypts data with a symmetric cipher whose 256-bit key is generated once per
 * instance. It also wraps or unwraps such keys with an asymmetric cipher, using Base64 X.509
 * public keys or PKCS#8 private keys. Algorithm names, transformation names and the IV come from
 * lazily evaluated ValueSupplier instances. encrypt and decrypt work only with this instance's
 * key, while decryptKey followed by decryptWithKey lets a key wrapped elsewhere be recovered and
 * used. Cipher failures surface as the checked exceptions each method declares.
 */
package com.moloco.sdk.internal.services.encryption;

import android.util.Base64;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.ortb.ValueSupplier;

import cs.StringReplaceKt;
import fr.LazyFactory;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class HybridEncryptor implements Encryptor {

    @NotNull
    public final Lazy asymmetricAlgorithm;

    @NotNull
    public final Lazy asymmetricTransformation;

    @NotNull
    public final Lazy ivParameter;

    /**
     * Created in the constructor and never replaced. Data encrypted by one instance can therefore
     * be decrypted with decrypt only on that same instance, or through decryptWithKey given the
     * raw key bytes.
     */
    @NotNull
    public final SecretKeySpec secretKey;

    @NotNull
    public final Lazy symmetricAlgorithm;

    @NotNull
    public final Lazy symmetricTransformation;
    public static final int $stable = 8;

    public HybridEncryptor() {
        Lazy lazy;
        Lazy lazy2;
        Lazy lazy3;
        Lazy lazy4;
        Lazy lazy5;
        lazy = LazyFactory.lazy(new ValueSupplier(15));
        this.symmetricAlgorithm = lazy;
        lazy2 = LazyFactory.lazy(new ValueSupplier(16));
        this.symmetricTransformation = lazy2;
        lazy3 = LazyFactory.lazy(new ValueSupplier(13));
        this.asymmetricAlgorithm = lazy3;
        lazy4 = LazyFactory.lazy(new ValueSupplier(14));
        this.asymmetricTransformation = lazy4;
        // Must stay after the symmetricAlgorithm assignment, because generateSecretKey reads
        // getSymmetricAlgorithm and would dereference a null field if moved earlier. The IV lazy
        // can be assigned afterwards since nothing in the constructor reads it.
        this.secretKey = generateSecretKey();
        lazy5 = LazyFactory.lazy(new ValueSupplier(17));
        this.ivParameter = lazy5;
    }

    public static final String decodeBase64Config() {
        byte[] bytes = Base64.decode(new byte[]{}, 0);
        return StringReplaceKt.decodeToString(bytes);
    }

    public static final String emptyTextConstant() {
        byte[] bytes = new byte[]{};
        return StringReplaceKt.decodeToString(bytes);
    }

    public static final String emptyTextFallback() {
        byte[] bytes = new byte[]{};
        return StringReplaceKt.decodeToString(bytes);
    }

    public static final String decodeBase64Name() {
        byte[] bytes = Base64.decode(new byte[]{}, 0);
        return StringReplaceKt.decodeToString(bytes);
    }

    public static final IvParameterSpec createDefaultIv() {
        byte[] bytes = Base64.decode("", 0);
        return new IvParameterSpec(bytes);
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public String decryptWithKey(@NotNull byte[] encryptedText, @NotNull byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getSymmetricTransformation());
        // Mode 2 is Cipher.DECRYPT_MODE. The caller's raw key bytes are wrapped under the
        // symmetric algorithm name, and the instance IV is used, so it must match the IV used to
        // encrypt.
        cipher.init(2, new SecretKeySpec(key, getSymmetricAlgorithm()), getIv());
        byte[] doFinal = cipher.doFinal(encryptedText);
        return StringReplaceKt.decodeToString(doFinal);
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public byte[] encryptKey(@NotNull byte[] key, @NotNull String publicKeyBase64) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getAsymmetricTransformation());
        // Mode 1 is Cipher.ENCRYPT_MODE, with the public key parsed from publicKeyBase64.
        cipher.init(1, decodePublicKey(publicKeyBase64));
        // The bytes encrypted here are the encoding of this instance's secret key.
        byte[] doFinal = cipher.doFinal(getSecretKey().getEncoded());
        return doFinal;
    }

    public final SecretKeySpec generateSecretKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(getSymmetricAlgorithm());
            // Requests a 256-bit key, whose encoding is then re-wrapped in a SecretKeySpec under
            // the same algorithm name.
            keyGenerator.init(256);
            return new SecretKeySpec(keyGenerator.generateKey().getEncoded(), getSymmetricAlgorithm());
        } catch (Throwable th) {
            // Any failure, including a checked NoSuchAlgorithmException, is rethrown unchanged
            // without being declared, so the constructor can call this without a throws clause.
            // The throw keyword only tells Java that this path does not return normally.
            throw sneakyThrow(th);
        }
    }

    public final String getSymmetricAlgorithm() {
        return (String) this.symmetricAlgorithm.getValue();
    }

    public final String getSymmetricTransformation() {
        return (String) this.symmetricTransformation.getValue();
    }

    public final String getAsymmetricAlgorithm() {
        return (String) this.asymmetricAlgorithm.getValue();
    }

    public final String getAsymmetricTransformation() {
        return (String) this.asymmetricTransformation.getValue();
    }

    public final PublicKey decodePublicKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Flag 0 is Base64.DEFAULT. Malformed Base64 makes Android's decoder throw
        // IllegalArgumentException before any key parsing.
        byte[] decode = Base64.decode(str, 0);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
        PublicKey generatePublic = KeyFactory.getInstance(getAsymmetricAlgorithm()).generatePublic(x509EncodedKeySpec);
        return generatePublic;
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public String decrypt(@NotNull byte[] encryptedText) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getSymmetricTransformation());
        cipher.init(2, getSecretKey(), getIv());
        byte[] doFinal = cipher.doFinal(encryptedText);
        return StringReplaceKt.decodeToString(doFinal);
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public SecretKeySpec getSecretKey() {
        return this.secretKey;
    }

    public final PrivateKey decodePrivateKey(String str) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] decode = Base64.decode(str, 0);
        // The decoded bytes must be a PKCS#8 private key for the asymmetric algorithm, otherwise
        // generatePrivate throws InvalidKeySpecException.
        PKCS8EncodedKeySpec pKCS8EncodedKeySpec = new PKCS8EncodedKeySpec(decode);
        PrivateKey generatePrivate = KeyFactory.getInstance(getAsymmetricAlgorithm()).generatePrivate(pKCS8EncodedKeySpec);
        return generatePrivate;
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public byte[] encrypt(@NotNull byte[] plainBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getSymmetricTransformation());
        // Encrypts with the instance key and IV. The output is raw cipher bytes with no IV
        // prepended, so decrypt relies on getIv yielding the same IV.
        cipher.init(1, getSecretKey(), getIv());
        byte[] doFinal = cipher.doFinal(plainBytes);
        return doFinal;
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public IvParameterSpec getIv() {
        return (IvParameterSpec) this.ivParameter.getValue();
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public byte[] encryptHybridKey(@NotNull String plainText) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // plainText is passed on as the Base64 public key, so the result is this instance's key
        // wrapped for the holder of that key.
        byte[] encoded = getSecretKey().getEncoded();
        return encryptKey(encoded, plainText);
    }

    @Override // com.moloco.sdk.internal.services.encryption.Encryptor
    @NotNull
    public byte[] decryptKey(@NotNull byte[] hybridEncCyKey, @NotNull String privateKeyBase64) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance(getAsymmetricTransformation());
        // Returns the unwrapped raw key bytes, which decryptWithKey accepts as its key argument.
        cipher.init(2, decodePrivateKey(privateKeyBase64));
        byte[] doFinal = cipher.doFinal(hybridEncCyKey);
        return doFinal;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
