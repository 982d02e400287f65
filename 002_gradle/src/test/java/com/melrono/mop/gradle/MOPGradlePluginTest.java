/*
 * Applies the com.melrono.mop plugin to a test project before the java plugin and evaluates it,
 * then expects compileJava to carry the -Xplugin:MOP compiler argument.
 */
package com.melrono.mop.gradle;

import static org.junit.Assert.*;

import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.tasks.compile.JavaCompile;
import org.gradle.testfixtures.ProjectBuilder;
import org.junit.Test;

public class MOPGradlePluginTest {

	@Test
	public void addsThePluginToJavaCompileTasks() {
		ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().build();
		project.getPluginManager().apply("com.melrono.mop");
		project.getPluginManager().apply("java");
		// Evaluation runs deferred project configuration, so the compileJava task exists and its
		// compiler arguments are checked only after evaluation.
		project.evaluate();
		assertTrue(((JavaCompile) project.getTasks().getByName("compileJava")).getOptions().getCompilerArgs()
				.contains("-Xplugin:MOP"));
	}
}
