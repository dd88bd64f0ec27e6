/** The app's tests run with real image decoding and encoding. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.soltavia.gujaratikeyboardfree;

import org.robolectric.annotation.GraphicsMode;
