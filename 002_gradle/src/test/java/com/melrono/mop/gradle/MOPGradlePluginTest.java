package com.melrono.mop.gradle;

import static org.junit.Assert.*;

import org.gradle.api.Project;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.compile.JavaCompile;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;

public class MOPGradlePluginTest {

	@Test
	public void addsThePluginToJavaCompileTasks() {
		Project project = ProjectBuilder.builder().build();
		project.getPluginManager().apply("com.melrono.mop");
		project.getPluginManager().apply("java");
		((ProjectInternal) project).evaluate();
		for (String name : new String[] { "compileJava", "compileTestJava" }) {
			assertTrue(((JavaCompile) project.getTasks().getByName(name)).getOptions().getCompilerArgs()
					.contains("-Xplugin:MOP"));
		}
	}
}
