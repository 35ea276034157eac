/*
 * Forwards configuration and intent callbacks to the owning activity host: whichever value
 * arrives, it calls markStateNotSaved on the host's controller. Kind 0 casts the value to
 * Configuration and any other kind casts it to Intent; the cast is the only difference between the
 * two paths.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConfigChangeConsumer implements ValueConsumer {
  public final int kind;
  public final ActivityHost owner;

  public ConfigChangeConsumer(ActivityHost owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void accept(Object value) {
      switch (this.kind) {
          case 0:
              // Configuration consumer
              Configuration config = (Configuration) value;
              ((ActivityHost) this.owner).controller.markStateNotSaved();
              break;
          default:
              // Intent consumer
              Intent intent = (Intent) value;
              ((ActivityHost) this.owner).controller.markStateNotSaved();
              break;
      }
  }
}
