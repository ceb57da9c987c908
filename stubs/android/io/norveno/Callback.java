// Stand-in for the Norveno support-chat SDK's Callback (io.norveno.Callback), a support-chat service
// that is not rebuilt here: one method returning kotlin.Unit, as RVAdapterSettings overrides it.
package io.norveno;

import kotlin.Unit;

public interface Callback {

    Unit invoke();
}
