package com.lordaria.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (see StubServer).
 * The image and voice files the server holds, by path (any host). Seed entries ("media" in the seed:
 * path, ext, and a colour for images or "voice" kind) are made in code: a small solid PNG, or a short
 * WAV tone. Uploads are kept as sent. A picture asked for with the app's size marks ("mid"/"big"
 * before the extension, or a size folder in front) is the same held picture.
 */
final class Media {
    static final class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private final Map<String, File> files = new LinkedHashMap<String, File>();
    private int uploads;

    Media(Store store) {
        for (JSONObject m : store.table("media")) {
            String path = "/" + m.getString("path") + m.getString("ext");
            if ("voice".equals(m.getString("kind"))) {
                put(path, new File("audio/wav", tone(m.getIntValue("ms") > 0 ? m.getIntValue("ms") : 300)));
            } else {
                put(path, new File("image/png", png(m.getString("color"))));
            }
        }
    }

    synchronized void put(String path, File file) {
        files.put(path, file);
    }

    synchronized File get(String path) {
        File f = files.get(path);
        if (f == null) {
            f = files.get(unsized(path));
        }
        if (f == null && path.indexOf('/', 1) > 0) {
            String rest = path.substring(path.indexOf('/', 1));
            f = files.get(rest);
            if (f == null) {
                f = files.get(unsized(rest));
            }
        }
        return f;
    }

    private static String unsized(String path) {
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        for (String mark : new String[] {"mid", "big", "small"}) {
            if (base.endsWith(mark)) {
                return base.substring(0, base.length() - mark.length()) + ext;
            }
        }
        return path;
    }

    /**
     * Keeps an uploaded file under a new path in the given folder; returns {path, ext} as the app's beans
     * hold them (the path without a leading slash and without the extension).
     */
    synchronized JSONObject keep(String folder, Call.Part part) {
        String ext = ".jpg";
        if (part.filename != null && part.filename.lastIndexOf('.') >= 0) {
            ext = part.filename.substring(part.filename.lastIndexOf('.'));
        }
        String path = folder + "/" + (++uploads) + "_" + Store.now();
        String type = part.type != null ? part.type : (ext.equalsIgnoreCase(".mp3") ? "audio/mpeg" : "application/octet-stream");
        put("/" + path + ext, new File(type, part.bytes));
        JSONObject held = new JSONObject(true);
        held.put("path", path);
        held.put("ext", ext);
        return held;
    }

    static byte[] png(String color) {
        Color c;
        try {
            c = Color.decode(color == null ? "#888888" : color);
        } catch (NumberFormatException e) {
            c = Color.GRAY;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A mono 8 kHz 8-bit WAV of a 440 Hz tone. */
    static byte[] tone(int ms) {
        int rate = 8000;
        int n = rate * ms / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + n);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, n);
        for (int i = 0; i < n; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        for (int i = 0; i < s.length(); i++) {
            out.write(s.charAt(i));
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
