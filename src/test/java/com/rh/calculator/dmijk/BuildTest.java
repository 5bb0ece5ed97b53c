/*
 * Three Robolectric checks: RadixConverter between bases, SizeFormatter scaling by 1024, and that
 * the package name and application label resolve through the manifest and R.
 */
package com.rh.calculator.dmijk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.common.common.speed.SizeFormatter;
import app.ui.common.common.util.number.radix.RadixConverter;

/** The build's first files run, and the app's resources resolve through the generated R. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    @Test
    public void radixConverterConvertsIntegerAndFraction() {
        assertEquals("FF", RadixConverter.convert(10, 16, "255"));
        // 0.5 is 2 to the power -1, so it is 0.1 in binary. The 12.0 case shows that a zero
        // fraction is dropped.
        assertEquals("0.1", RadixConverter.convert(10, 2, "0.5"));
        assertEquals("12", RadixConverter.convert(10, 10, "12.0"));
    }

    @Test
    public void sizeFormatterScalesBytes() {
        // 1536 / 1024 = 1.5 and 512 / 1024 = 0.5. Both are exact in binary, so a delta of 0 is
        // enough.
        assertEquals(1.5, SizeFormatter.formatBytes(1536).value, 0);
        assertEquals(0.5, SizeFormatter.formatSpeed(512).value, 0);
    }

    @Test
    public void appResourcesResolve() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.rh.calculator.dmijk", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }
}
