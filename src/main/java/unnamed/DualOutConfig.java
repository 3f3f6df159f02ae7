/*
 * Immutable pair of a primary and a secondary OutConfig with value semantics: two instances are
 * equal when both parts are equal, and the hash mixes both parts.
 */
package unnamed;

import androidx.camera.core.processing.util.OutConfig;

public final class DualOutConfig {
    public final OutConfig primaryOutConfig;
    public final OutConfig secondaryOutConfig;

    public DualOutConfig(OutConfig outConfig, OutConfig outConfig2) {
        this.primaryOutConfig = outConfig;
        this.secondaryOutConfig = outConfig2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (!(obj instanceof DualOutConfig)) {
                return false;
            }
            DualOutConfig dualOutConfig = (DualOutConfig) obj;
            // Both fields must be non-null here and in hashCode, or a NullPointerException is
            // thrown.
            if (!this.primaryOutConfig.equals(dualOutConfig.primaryOutConfig) || !this.secondaryOutConfig.equals(dualOutConfig.secondaryOutConfig)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Order matters: swapping primary and secondary generally changes the hash.
        return ((this.primaryOutConfig.hashCode() ^ 1000003) * 1000003) ^ this.secondaryOutConfig.hashCode();
    }

    @Override
    public final String toString() {
        return "DualOutConfig{primaryOutConfig=" + this.primaryOutConfig + ", secondaryOutConfig=" + this.secondaryOutConfig + "}";
    }
}
