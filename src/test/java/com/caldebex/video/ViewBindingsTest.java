/*
 * Finds every generated view-binding class in the compiled classes and inflates each one's layout
 * by reflection, collecting failures instead of stopping at the first one. bindingClasses turns
 * class files under a databinding package into class names. The test calls each class's static
 * inflate method and checks that a root view comes back. One assertion reports every failing class
 * with its cause, and a second requires more than 150 classes, so an empty or partial scan cannot
 * pass.
 */
package com.caldebex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** The resources pipeline: every view-binding class inflates its layout and finds all of its views. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The inflater carries the app theme, so layouts that use theme attributes resolve as they
        // do in the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, ai.video.generator.editor.R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        List<String> names = bindingClasses();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name);
                // Each class gets a new parent, so a merge layout attached by an earlier binding
                // cannot affect the next one.
                ViewGroup parent = new FrameLayout(app);
                ViewBinding binding;
                try {
                    binding = (ViewBinding) type
                            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, parent, false);
                } catch (NoSuchMethodException mergeLayout) {
                    binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent);
                }
                View root = binding.getRoot();
                assertNotNull(name, root);
            } catch (Throwable e) {
                // Reflection wraps the layout's own exception in InvocationTargetException, so its
                // cause is reported, for example the InflateException that names the view that
                // failed.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(name + ": " + cause);
            }
        }
        // The joined message lists every broken binding at once, each as "class: cause" on its own
        // line.
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertEquals(true, names.size() > 150);
    }

    private static List<String> bindingClasses() throws IOException {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        Path classes = Paths.get("target", "classes");
        try (Stream<Path> files = Files.walk(classes)) {
            // Paths are made relative and given forward slashes so the pattern also matches on
            // Windows; for example, com/caldebex/face/databinding/FragmentAiMusicBinding.class
            // becomes com.caldebex.face.databinding.FragmentAiMusicBinding, and inner classes fail
            // the pattern because "$" is not allowed. Sorting keeps the failure list in a stable
            // order.
            return files.map(p -> classes.relativize(p).toString().replace('\\', '/'))
                    .filter(p -> p.matches(".*/databinding/[A-Za-z0-9]+Binding\\.class"))
                    .filter(p -> !p.startsWith("androidx/"))
                    .map(p -> p.substring(0, p.length() - ".class".length()).replace('/', '.'))
                    .sorted()
                    .collect(java.util.stream.Collectors.toList());
        }
    }
}
