package de.sydetra.core;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.bukkit.craftbukkit.v1_10_R1.web.WebStandin;

/** Starts the web stand-in on a data folder and fills that folder as WebStandin describes. */
public final class WebData {

    private WebData() {
    }

    public static Path start(Path root) throws Exception {
        Path data = Files.createDirectories(root.resolve("web"));
        WebStandin.start(data.toFile());
        return data;
    }

    public static void write(Path data, String file, String text) throws IOException {
        Files.createDirectories(data.resolve(file).getParent());
        Files.write(data.resolve(file), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A player Mojang knows, whose skin's face is left half one colour, right half another (RGB); returns its id. */
    public static UUID player(Path data, String name, int left, int right) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("Mojang:" + name).getBytes(StandardCharsets.UTF_8));
        String undashed = id.toString().replace("-", "");
        write(data, "mojang/" + undashed + ".json", "{\"id\":\"" + undashed + "\",\"name\":\"" + name + "\"}");
        BufferedImage skin = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 8; x < 16; x++) {
            for (int y = 8; y < 16; y++) {
                skin.setRGB(x, y, 0xFF000000 | (x < 12 ? left : right));
            }
        }
        ImageIO.write(skin, "png", data.resolve("mojang/" + undashed + ".png").toFile());
        return id;
    }
}
