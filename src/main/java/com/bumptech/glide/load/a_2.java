/*
 * Reads an image's orientation or its type by asking each ImageHeaderParser in list order and
 * keeping the first answer that is not unknown. Each public method wraps its source (a rewindable
 * file descriptor, an InputStream or a ByteBuffer) in a g_2 or h_2 callback, and d or h runs that
 * callback over the parsers. Every parser must start from the same position. Stream sources are
 * marked once and reset after each parser. Descriptor sources are rewound and given a new buffered
 * stream for each parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

    /**
     * Single-method callback that reads an orientation from a fixed source with the given parser,
     * so d can loop over parsers without knowing the source.
     */
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Same callback idea as g_2, but for reading the image type; it is used by h.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Orientation from a file descriptor. Each parser gets its own buffered stream, backed by the
     * array pool, over the freshly rewound descriptor.
     */
    @RequiresApi(21)
    public static int a(
            @NonNull final List<ImageHeaderParser> imageParsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        return d(imageParsers, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    // rewindAndGet runs before each stream is built, so reads made by an earlier
                    // parser don't shift where this parser starts.
                    stream =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                    return imageHeaderParser.getOrientation(stream, byteArrayPool);
                } finally {
                    // stream stays null if building it threw. A close failure is swallowed so it
                    // cannot replace the parser's result or its exception.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            // Do nothing.
                        }
                    }
                    // Rewinds again after closing, leaving the descriptor rewound for the next
                    // parser or the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    public static int b(
            @NonNull List<ImageHeaderParser> imageParsers,
            @Nullable final InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        InputStream toUse = is;

        // A null stream gives UNKNOWN_ORIENTATION without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // reset is needed between parsers, so a stream without mark support is wrapped in a pooled
        // buffered stream that has it.
        if (!toUse.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // 5 * 1024 * 1024 = 5,242,880 bytes may be read past the mark. If a parser reads further,
        // the mark may be lost and reset can throw IOException.
        toUse.mark(5 * 1024 * 1024);

        InputStream markedStream = toUse;
        return d(
                imageParsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        try {
                            return imageHeaderParser.getOrientation(markedStream, byteArrayPool);
                        } finally {
                            // Resetting in finally returns the stream to the mark even when the
                            // parser throws, so the next parser and the caller start from the same
                            // place.
                            markedStream.reset();
                        }
                    }
                });
    }

    public static int c(
            @NonNull List<ImageHeaderParser> imageParsers,
            @Nullable final ByteBuffer byteBuffer,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        // A null buffer gives UNKNOWN_ORIENTATION. Otherwise the buffer goes to each parser
        // directly, and nothing here restores its position between parsers.
        if (byteBuffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }

        return d(
                imageParsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        return imageHeaderParser.getOrientation(byteBuffer, byteArrayPool);
                    }
                });
    }

    /**
     * Stops at the first parser whose result is not UNKNOWN_ORIENTATION. For example, with [A, B],
     * where A returns unknown and B returns 6, the result is 6. An empty list gives unknown, and
     * an IOException from any parser ends the loop and propagates.
     */
    private static int d(@NonNull List<ImageHeaderParser> imageParsers,
                         g_2 orientationParser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = imageParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageParsers.get(i);
            int orientation = orientationParser.a(parser);
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }

        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Same descriptor handling as a, but asks each parser for the image type. getType here
     * receives only the stream, not the pool.
     */
    @RequiresApi(21)
    @NonNull
    public static ImageHeaderParser.ImageType e(
            @NonNull List<ImageHeaderParser> imageParsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        return h(imageParsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                    throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                    return imageHeaderParser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Do nothing.
                        }
                    }

                    // Leaves the descriptor rewound after every parser, as in a.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(
            @NonNull List<ImageHeaderParser> imageParsers,
            @Nullable final InputStream is,
            @NonNull final ArrayPool byteArrayPool)
            throws IOException {
        InputStream toUse = is;

        // A null stream gives ImageType.UNKNOWN. The mark, the 5 MiB limit and the reset after
        // each parser follow the same rules as b.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!toUse.markSupported()) {
            toUse = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        toUse.mark(5 * 1024 * 1024);

        InputStream markedStream = toUse;
        return h(
                imageParsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        try {
                            return imageHeaderParser.getType(markedStream);
                        } finally {
                            markedStream.reset();
                        }
                    }
                });
    }

    /**
     * The ByteBuffer overload of getType takes no pool, so this method has no ArrayPool parameter.
     */
    @NonNull
    public static ImageHeaderParser.ImageType g(
            @NonNull List<ImageHeaderParser> imageParsers,
            @Nullable final ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return h(
                imageParsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser)
                            throws IOException {
                        return imageHeaderParser.getType(byteBuffer);
                    }
                });
    }

    /**
     * First parser whose type is not UNKNOWN wins. An empty list or all-unknown answers give
     * UNKNOWN, and exceptions propagate.
     */
    @NonNull
    private static ImageHeaderParser.ImageType h(
            @NonNull List<ImageHeaderParser> imageParsers, h_2 typeParser)
            throws IOException {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0, size = imageParsers.size(); i < size; i++) {
            ImageHeaderParser parser = imageParsers.get(i);
            ImageHeaderParser.ImageType type = typeParser.a(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
