/*
 * List cell renderer that shows each VersionSyncInfo as its type name and id. A text longer than
 * the limit is cut and the full text goes to the list's tooltip. The cell is then handed to
 * another renderer's method found by reflection. Other values pass through unchanged. If that
 * method is missing or throws, the inherited basic renderer draws the cell.
 */
package net.mirelin.fyre.gui;

import com.mojang.launcher.updater.VersionSyncInfo;
import com.mojang.launcher.versions.Version;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public final class VersionRenderer extends BasicComboBoxRenderer.UIResource {

    private final Object target;
    private Method renderMethod;
    /**
     * -1 means no limit.
     */
    private int maxLength = -1;

    public VersionRenderer(Object target) {
        this.target = target;

        try {
            // getMethod finds only public methods, inherited ones included. On any failure
            // renderMethod stays null, and every cell falls back to the superclass.
            renderMethod = target.getClass().getMethod("getListCellRendererComponent", JList.class, Object.class, int.class, boolean.class, boolean.class);
            renderMethod.setAccessible(true);
        } catch (Exception e) {
            renderMethod = null;
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean hasMaxLength() {
        return maxLength != -1;
    }

    public static String formatVersion(Version version) {
        // Type name, a space, then id: a type named release with id 1.8 gives "release 1.8".
        return String.format("%s %s", version.getType().getName(), version.getId());
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof VersionSyncInfo) {
            String text = formatVersion(((VersionSyncInfo) value).getLatestVersion());
            String tooltip = null;

            // With maxLength 15, a 17-character text keeps its first 15 characters plus "...", 18
            // in all, and the full text becomes the tooltip.
            if (hasMaxLength() && text.length() > maxLength) {
                tooltip = text;
                text = text.substring(0, maxLength).concat("...");
            }

            // Set on the whole list and reset to null for short texts, so it reflects the last
            // version cell rendered.
            list.setToolTipText(tooltip);
            value = text;
        }

        try {
            if (renderMethod == null) {
                // Thrown only to reach the fallback in the catch below.
                throw new IllegalArgumentException();
            }

            return (Component) renderMethod.invoke(target, list, value, index, isSelected, cellHasFocus);
        } catch (Exception e) {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

}
