/*
 * Holds fixed defaults: three flags set true, sampleCount 4 and renderMode
 * vh0.RESPECT_PERFORMANCE, so every instance is identical.
 */
package unnamed;

public final class RenderDefaults
{
    public final boolean enabledA;
    public final boolean enabledB;
    public final boolean enabledC;
    public final int sampleCount;
    public final vh0 renderMode;
    
    public RenderDefaults() {
        this.enabledA = true;
        this.enabledB = true;
        this.enabledC = true;
        this.sampleCount = 4;
        this.renderMode = vh0.RESPECT_PERFORMANCE;
    }
}
