package com.lordaria.yiaclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The packaged resource table and R.java agree: a wrong id would open the wrong layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

	@Test
	public void everyPackagedResourceHasTheIdThatRGivesIt() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = "com.lordaria.yiaclient";
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			if (type.getSimpleName().equals("styleable")) continue;
			for (Field f : type.getFields()) {
				if (f.getType() != int.class) continue;
				int value = f.getInt(null);
				String name = f.getName();
				String entry = null;
				try {
					entry = res.getResourceEntryName(value);
				} catch (Resources.NotFoundException e) {
					// not defined in res: nothing to compare
				}
				if (entry != null) {
					assertEquals(type.getSimpleName() + "/" + name, name, entry.replace('.', '_'));
					found++;
				}
				int byName = res.getIdentifier(name, type.getSimpleName(), pkg);
				if (byName != 0) assertEquals(type.getSimpleName() + "/" + name, value, byName);
			}
		}
		assertTrue(found > 0);
	}
}
