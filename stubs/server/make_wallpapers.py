#!/usr/bin/env python3
# Stand-in for the app's servers: writes the wallpaper images that the replacement server
# (java/stubs/server/StubServer.java) lists and serves. Plain vertical two-colour gradients, one
# PNG per paper and size, named <paper>_<width>x<height>.png, in data/wallpapers/.
# Run once from this folder: python3 make_wallpapers.py (no PIL needed: zlib + struct only).
import os
import struct
import zlib

PAPERS = {
    "dawn": ((250, 180, 110), (120, 70, 150)),
    "sea": ((70, 190, 200), (20, 40, 110)),
    "forest": ((140, 200, 120), (20, 70, 40)),
    "dusk": ((240, 140, 170), (40, 30, 90)),
}
SIZES = [(480, 800), (720, 1280), (1080, 1920)]


def chunk(kind, data):
    body = kind + data
    return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)


def png(width, height, top, bottom):
    rows = bytearray()
    for y in range(height):
        t = y / (height - 1)
        pixel = bytes(round(a + (b - a) * t) for a, b in zip(top, bottom))
        # filter 1 (Sub): first pixel as is, the rest are zero differences
        rows += b"\x01" + pixel + b"\x00" * (3 * (width - 1))
    header = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", header)
            + chunk(b"IDAT", zlib.compress(bytes(rows), 9)) + chunk(b"IEND", b""))


def main():
    out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data", "wallpapers")
    os.makedirs(out, exist_ok=True)
    for name, (top, bottom) in PAPERS.items():
        for w, h in SIZES:
            path = os.path.join(out, "%s_%dx%d.png" % (name, w, h))
            with open(path, "wb") as f:
                f.write(png(w, h, top, bottom))
            print(path, os.path.getsize(path))


if __name__ == "__main__":
    main()
