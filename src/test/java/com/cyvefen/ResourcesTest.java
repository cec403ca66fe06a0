/*
 * Checks by reflection that each int constant in R's nested classes equals the id the packaged
 * resource table gives for that type and name.
 */
package com.cyvefen;

import static org.junit.Assert.*;

import android.content.res.Resources;

import com.cyvefen.stub.HostRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** R.java and the packaged resource table agree on every resource the app defines. */
@RunWith(HostRunner.class)
public class ResourcesTest {

	@Test
	public void everyDefinedResourceHasTheIdThatRHolds() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int defined = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// int[] fields and all of R.styleable are skipped, because styleable ints are
				// indexes into attribute arrays, not resource ids.
				if (field.getType() != int.class || type == R.styleable.class) {
					continue;
				}
				int id = resources.getIdentifier(field.getName(), type.getSimpleName(), "com.cyvefen");
				// getIdentifier gives 0 for a name the table lacks, and such names are not
				// compared.
				if (id != 0) {
					defined++;
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
				}
			}
		}
		// Makes sure the loop actually compared many resources instead of passing with none.
		assertTrue(defined > 200);
	}
}
