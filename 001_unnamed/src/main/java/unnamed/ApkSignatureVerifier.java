/*
 * Compares an APK file's signing certificate against either the running app's own certificate or
 * an expected SHA-256 fingerprint. Both checks read the archive with getPackageArchiveInfo and use
 * only the first entry of its signatures array. Both return false rather than throw when the
 * context is null, a string argument is empty, the file is missing or no signatures are found. The
 * two static methods share no state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Verify certificate of Package
 */
public class ApkSignatureVerifier {
    
    public static final String TAG = "jz";

    /**
     * Check whether the signature of the installation package and the installed package matches.
     *
     * @param context package context
     * @param apkPath the path of the package
     * @return true, match
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static boolean matchesInstalledSignature(Context context, String apkPath) {
        if (context != null && !TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return false;
            }

            PackageInfo pkgInfo;
            PackageInfo sigPkgInfo;
            try {
                // Reads the running app's own signatures; a failed lookup is logged and leaves
                // pkgInfo null, which the check below turns into false.
                pkgInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                pkgInfo = null;
                Log.e(TAG, e.getMessage());
            }

            // An archive that cannot be parsed yields null here, which also ends in false.
            sigPkgInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (pkgInfo != null && sigPkgInfo != null) {
                Signature[] hostSign = pkgInfo.signatures;
                Signature[] apkSign = sigPkgInfo.signatures;
                // Only index 0 of each array is compared, as character strings, so any further
                // signers in either package play no part in the result.
                if (hostSign != null && hostSign.length != 0 && apkSign != null && apkSign.length != 0) {
                    //noinspection UnnecessaryLocalVariable
                    boolean result = TextUtils.equals(hostSign[0].toCharsString(), apkSign[0].toCharsString());
                    return result;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Check if the package signature Sha256 matches the given Sha256
     * @param context the context of the package
     * @param sha256 the given Sha256
     * @param apkPath the path of the package
     * @return true, match
     */
    public static boolean matchesSha256(Context context, String sha256, String apkPath) {
        if (context != null && !TextUtils.isEmpty(sha256) && !TextUtils.isEmpty(apkPath)) {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return false;
            }

            PackageInfo sigPkgInfo;
            sigPkgInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (sigPkgInfo == null || sigPkgInfo.signatures == null || sigPkgInfo.signatures.length == 0) {
                return false;
            }

            byte[] cert = sigPkgInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            // A failed getInstance is caught and logged above, leaving the digest null, so the
            // method returns false instead of throwing.
            if (messageDigest == null) {
                return false;
            }

            byte[] publicKey = messageDigest.digest(cert);
            // The expected sha256 must be uppercase hex with no separators, because the match
            // after the loop is exact and case-sensitive.
            StringBuilder hexString = new StringBuilder();
            for (byte b : publicKey) {
                // Masking with 0xFF maps the signed byte to 0..255 before hex conversion; byte -1
                // gives 255, "ff", then "FF".
                String appendString = Integer.toHexString(0xFF & b).toUpperCase(Locale.getDefault());
                // One-digit results are left-padded, so byte 10 gives "A" and then "0A", and the
                // 32-byte digest always becomes 64 characters.
                if (appendString.length() == 1) {
                    hexString.append("0");
                }

                hexString.append(appendString);
            }

            //noinspection UnnecessaryLocalVariable
            boolean signValid = TextUtils.equals(hexString.toString(), sha256);
            return signValid;
        } else {
            return false;
        }
    }
}
