package com.melrono.mop.gradle;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.tasks.compile.JavaCompile;

public class MOPGradlePlugin implements Plugin<Project> {
    @Override
    public void apply(Project project) {
        // Once the project is configured, enable the MOP javac plugin on every Java compile task
        project.afterEvaluate(p -> {
            // forEach reaches only compile tasks that exist at this point; tasks registered later
            // get no flag.
            p.getTasks().withType(JavaCompile.class).forEach(task -> {
                task.getOptions().getCompilerArgs().add("-Xplugin:MOP");
            });
        });
    }
}
