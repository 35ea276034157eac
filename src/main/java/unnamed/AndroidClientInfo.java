/*
 * Holds twelve device and build attributes as a value object with field-wise equals, hashCode and
 * toString. All fields must be non-null, because equals and hashCode call methods on each one and
 * would throw NullPointerException otherwise.
 */
package unnamed;

public final class AndroidClientInfo
extends n5 {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // The argument is cast to AndroidClientInfo after the n5 check. Fields are compared in
        // declaration order and the comparison stops at the first mismatch, so the
        // applicationBuild comparison is the only path that returns true.
        if (object instanceof n5) {
            n5 other = (n5)object;
            Integer otherSdkVersion = ((AndroidClientInfo)other).sdkVersion;
            if (this.sdkVersion.equals(otherSdkVersion)) {
                String string = ((AndroidClientInfo)other).model;
                if (this.model.equals(string)) {
                    String string2 = ((AndroidClientInfo)other).hardware;
                    if (this.hardware.equals(string2)) {
                        String string3 = ((AndroidClientInfo)other).device;
                        if (this.device.equals(string3)) {
                            String string4 = ((AndroidClientInfo)other).product;
                            if (this.product.equals(string4)) {
                                String string5 = ((AndroidClientInfo)other).osBuild;
                                if (this.osBuild.equals(string5)) {
                                    String string6 = ((AndroidClientInfo)other).manufacturer;
                                    if (this.manufacturer.equals(string6)) {
                                        String string7 = ((AndroidClientInfo)other).fingerprint;
                                        if (this.fingerprint.equals(string7)) {
                                            string7 = ((AndroidClientInfo)other).locale;
                                            if (this.locale.equals(string7)) {
                                                string7 = ((AndroidClientInfo)other).country;
                                                if (this.country.equals(string7)) {
                                                    string7 = ((AndroidClientInfo)other).mccMnc;
                                                    if (this.mccMnc.equals(string7)) {
                                                        string7 = ((AndroidClientInfo)other).applicationBuild;
                                                        if (this.applicationBuild.equals(string7)) return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step computes h = (h * 1000003) ^ nextField.hashCode() with int overflow wrapping,
        // starting from sdkVersion.hashCode() ^ 1000003. For sdkVersion 28 that start is 28 ^
        // 1000003 = 1000031. Every field is part of the hash, so equal objects as defined by
        // equals always hash alike.
        return (((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003 ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode()) * 1000003 ^ this.mccMnc.hashCode()) * 1000003 ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // The output has the form AndroidClientInfo{sdkVersion=..., model=..., ...}, with the
        // fields in declaration order; applicationBuild and the closing brace are appended through
        // ye2.p.
        StringBuilder stringBuilder = new StringBuilder("AndroidClientInfo{sdkVersion=");
        stringBuilder.append(this.sdkVersion).append(", model=").append(this.model).append(", hardware=").append(this.hardware).append(", device=").append(this.device).append(", product=").append(this.product).append(", osBuild=").append(this.osBuild).append(", manufacturer=").append(this.manufacturer).append(", fingerprint=").append(this.fingerprint).append(", locale=").append(this.locale).append(", country=").append(this.country).append(", mccMnc=").append(this.mccMnc).append(", applicationBuild=");
        return ye2.p(stringBuilder, this.applicationBuild, "}");
    }
}
