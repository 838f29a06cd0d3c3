/*
 * Base for panels whose background is a 32x32 texture tile repeated over an offscreen image at
 * half the panel's size, then drawn scaled up two times. Subclasses supply paintOverlay, drawn
 * into that image only when it is rebuilt, and paintForeground, drawn at full size on the screen
 * Graphics on every paint. The image is rebuilt only when the panel's halved size changes.
 */
package net.mirelin.fyre.gui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.IOException;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import net.mirelin.fyre.ConsoleLogHandler;

public abstract class TexturedPanel extends JPanel {

    private Image tile;
    private Image buffer;

    public TexturedPanel(String textureResource, boolean doubleBuffered) {
        super(doubleBuffered);
        setOpaque(true);

        try {
            // The texture is loaded relative to class c and scaled to 32x32 to match the tiling
            // step. If reading fails, the tile stays null and the exception is only logged.
            tile = ImageIO.read(net.minecraft.launcher.ui.c.class.getResource(textureResource)).getScaledInstance(32, 32, Image.SCALE_AREA_AVERAGING);
        } catch (IOException e) {
            ConsoleLogHandler.getLogger().log(Level.SEVERE, "Unexpected exception initializing textured panel", e);
        }
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paintComponent(Graphics g) {
        // Adding 1 covers a pixel lost by halving an odd size. A 101x61 panel gives a 51x31
        // buffer, drawn at 102x62.
        int width = getWidth() / 2 + 1;
        int height = getHeight() / 2 + 1;

        if ((buffer == null) || (buffer.getWidth(null) != width) || (buffer.getHeight(null) != height)) {
            buffer = createImage(width, height);
            renderBuffer(width, height);
        }

        g.drawImage(buffer, 0, 0, width * 2, height * 2, null);

        if (g instanceof Graphics2D) {
            paintForeground(getWidth(), getHeight(), (Graphics2D) g);
        }
    }

    protected void renderBuffer(int width, int height) {
        Graphics bg = buffer.getGraphics();
        // The <= draws one tile past width/32 so a partial tile fills the remainder: width 51 gets
        // tiles at x 0 and 32.
        for (int x = 0; x <= width / 32; x++) {
            for (int y = 0; y <= height / 32; y++) {
                bg.drawImage(tile, x * 32, y * 32, null);
            }
        }

        if (bg instanceof Graphics2D) {
            paintOverlay(width, height, (Graphics2D) bg);
        }
        bg.dispose();
    }

    protected abstract void paintOverlay(int width, int height, Graphics2D g2d);

    protected abstract void paintForeground(int width, int height, Graphics2D g2d);

}
