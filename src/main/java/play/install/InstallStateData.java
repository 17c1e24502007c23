/*
 * Immutable InstallState built from five values, with a non-null package name. Accessors return
 * the fields, and equals, hashCode and toString are derived from all five values.
 */
package play.install;

import com.google.android.play.core.install.InstallState;

public final class InstallStateData extends InstallState {

    public final int installStatus;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    public final int installErrorCode;
    public final String packageName;

    /**
     * Only packageName is checked, throwing NullPointerException when it is null, and the numeric
     * values are stored as given.
     */
    public InstallStateData(int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode, String packageName) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.installErrorCode = installErrorCode;
        if (packageName != null) {
            this.packageName = packageName;
            return;
        }
        throw new NullPointerException("Null packageName");
    }

    /**
     * Any InstallState can compare equal, because it is read through its accessors and not
     * required to be this class; the package name is compared with equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof InstallState) {
            InstallState installState = (InstallState) obj;
            if (this.installStatus == installState.installStatus() && this.bytesDownloaded == installState.bytesDownloaded() && this.totalBytesToDownload == installState.totalBytesToDownload() && this.installErrorCode == installState.installErrorCode() && this.packageName.equals(installState.packageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long downloaded = this.bytesDownloaded;
        long totalBytes = this.totalBytesToDownload;
        // Each field is mixed in with xor and a multiply by 1000003, and each long is folded to an
        // int by xoring its high and low halves. For example, bytesDownloaded 4294967301, which is
        // 2^32 + 5, folds to 5 ^ 1 = 4.
        return ((((((((this.installStatus ^ 1000003) * 1000003) ^ ((int) (downloaded ^ (downloaded >>> 32)))) * 1000003) ^ ((int) (totalBytes ^ (totalBytes >>> 32)))) * 1000003) ^ this.installErrorCode) * 1000003) ^ this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        // The capacity is the name length plus 164 for the fixed labels and numbers; the builder
        // still grows if that is exceeded.
        StringBuilder sb = new StringBuilder(this.packageName.length() + 164);
        sb.append("InstallState{installStatus=");
        sb.append(this.installStatus);
        sb.append(", bytesDownloaded=");
        sb.append(this.bytesDownloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(this.totalBytesToDownload);
        sb.append(", installErrorCode=");
        sb.append(this.installErrorCode);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int installErrorCode() {
        return this.installErrorCode;
    }

    @Override
    public final int installStatus() {
        return this.installStatus;
    }

    @Override
    public final String packageName() {
        return this.packageName;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }
}
