// Stand-in for the Customerly support-chat SDK's Callback (io.customerly.Callback), a support-chat service
// that is not rebuilt here: one method returning kotlin.Unit, as RVAdapterSettings overrides it.
package io.customerly;

import kotlin.Unit;

public interface Callback {

    Unit invoke();
}
