package unnamed;

/**
 * The gamma curve that Android's brightness slider uses (Hybrid Log-Gamma), between the linear
 * brightness setting (0-255) and the slider position in percent.
 */
public final class BrightnessCurve {
    private static final float R = 0.5f;
    private static final float A = 0.17883277f;
    private static final float B = 0.28466892f;
    private static final float C = 0.55991073f;

    /**
     * toGamma: a linear value 0-255 to a percent 0-100; otherwise a percent to a linear value.
     */
    public static int convert(int value, boolean toGamma) {
        if (toGamma) {
            // Normalised to 12 at full brightness, as the platform does.
            float normal = Math.max(0, Math.min(255, value)) / 255f * 12f;
            float gamma = normal <= 1f ? (float) Math.sqrt(normal) * R : A * (float) Math.log(normal - B) + C;
            return Math.round(Math.max(0f, Math.min(1f, gamma)) * 100f);
        }
        float gamma = Math.max(0, Math.min(100, value)) / 100f;
        float normal = gamma <= R ? (gamma / R) * (gamma / R) : (float) Math.exp((gamma - C) / A) + B;
        return Math.round(Math.max(0f, Math.min(12f, normal)) / 12f * 255f);
    }
}
