/*
 * Decodes UTF-8 bytes into UTF-16 chars for the CharsetDecoder framework, working directly on the
 * buffers' backing arrays. decodeLoop copies a run of ASCII first, then classifies each lead byte
 * as a one-, two-, three- or four-byte form and validates the bytes that follow. When input or
 * output runs out, it saves both positions and reports underflow or overflow. On a bad sequence it
 * rewinds to the sequence start and reports a malformed length, leaving replacement or failure to
 * the decoder's error settings.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class Utf8Decoder extends CharsetDecoder {
  public static final Charset charset = Charset.forName("UTF-8");

  public Utf8Decoder() {
    super(charset, 1.0f, 1.0f);
  }

  @Override
  public CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
    return decodeUtf8(in, out);
  }

  private static CoderResult decodeUtf8(ByteBuffer in, CharBuffer out) {
    // array() throws for buffers without an accessible array, so both buffers must be
    // array-backed. Every index below is an absolute array index.
    byte[] input = in.array();
    int inputIndex = in.arrayOffset() + in.position();
    int inputEnd = in.arrayOffset() + in.limit();

    char[] output = out.array();
    int outputIndex = out.arrayOffset() + out.position();
    int outputEnd = out.arrayOffset() + out.limit();

    // This fast path copies non-negative, that is ASCII, bytes while both buffers have room, and
    // stops at the first byte with its high bit set.
    int eagerChecks = Math.min(inputEnd - inputIndex, outputEnd - outputIndex);
    int asciiEnd = outputIndex + eagerChecks;
    while (outputIndex < asciiEnd && input[inputIndex] >= 0) {
      output[outputIndex++] = (char) input[inputIndex++];
    }

    while (inputIndex < inputEnd) {
      int byte0 = input[inputIndex];
      if (byte0 >= 0) {
        if (outputIndex >= outputEnd) {
          return overflowOrUnderflow(in, inputIndex, inputEnd, out,
              outputIndex, 1);
        }

        inputIndex++;
        output[outputIndex++] = (char) byte0;
      } else if (byte0 >> 5 == -2) {
        if (inputEnd - inputIndex < 2 || outputIndex >= outputEnd) {
          return overflowOrUnderflow(in, inputIndex, inputEnd,
              out, outputIndex, 2);
        }

        int byte1 = input[inputIndex + 1];
        if (Utf8Decoder.isInvalidTwoByte(byte0, byte1)) {
          return decodeAt(in, inputIndex, out, outputIndex, 2);
        } else {
          inputIndex += 2;
          // XOR with sign-extended bytes leaves only the payload bits. For example, C3 A9 gives
          // 0xF69, and 0xF69 ^ 0xF80 gives 0x00E9.
          output[outputIndex++] = (char) (byte0 << 6 ^ byte1 ^ 0xF80);
        }
      } else if (byte0 >> 4 == -2) {
        if (inputEnd - inputIndex < 3 || outputIndex >= outputEnd) {
          return overflowOrUnderflow(in, inputIndex, inputEnd,
              out, outputIndex, 3);
        }

        int byte1 = input[inputIndex + 1];
        int byte2 = input[inputIndex + 2];
        // This rejects E0 followed by 80..9F (overlong), ED followed by A0..BF (surrogates) and
        // bytes that are not continuations.
        if (Utf8Decoder.isInvalidThreeByte(byte0, byte1, byte2)) {
          return decodeAt(in, inputIndex, out, outputIndex, 3);
        } else {
          inputIndex += 3;
          // The same cancellation applies here. For example, E2 82 AC gives 0xFFFE20AC, which the
          // char cast cuts to 0x20AC.
          output[outputIndex++] = (char) (byte0 << 12 ^ byte1 << 6 ^ byte2 ^ 0x1F80);
        }

      } else if (byte0 >> 3 == -2) {
        // A four-byte form needs four input bytes and two output chars, because every accepted
        // code point here lies above 0xFFFF and becomes a surrogate pair.
        if (inputEnd - inputIndex < 4 || outputEnd - outputIndex < 2) {
          return overflowOrUnderflow(in, inputIndex, inputEnd,
              out, outputIndex, 4);
        }

        int byte1 = input[inputIndex + 1];
        int byte2 = input[inputIndex + 2];
        int byte3 = input[inputIndex + 3];
        int codePoint = (byte0 & 0x07) << 18
            | (byte1 & 0x3F) << 12
            | (byte2 & 0x3F) << 6
            | (byte3 & 0x3F);
        if (Utf8Decoder.isInvalidFourByte(byte1, byte2, byte3)
            || codePoint < 0x10000 || codePoint > 0x10FFFF) {
          return decodeAt(in, inputIndex, out, outputIndex, 4);
        }

        inputIndex += 4;
        // Builds a surrogate pair. For example, 0x1F600 minus 0x10000 is 0xF600, which gives a
        // high char of 0xD83D and a low char of 0xDE00.
        output[outputIndex++] = (char) (0xD800 + ((codePoint - 0x10000) >> 10 & 0x03FF));
        output[outputIndex++] = (char) (0xDC00 + ((codePoint - 0x10000) & 0x03FF));
      } else {
        return decodeAt(in, inputIndex, out, outputIndex, 1);
      }
    }

    return overflowOrUnderflow(in, inputIndex, inputEnd, out,
        outputIndex, 0);
  }

  public static boolean isNotContinuation(int byteValue) {
    return (byteValue & 0xC0) != 0x80;
  }

  public static boolean isInvalidTwoByte(int byte0, int byte1) {
    // Leads C0 and C1 have no payload bits under mask 0x1E, so they could only encode an overlong
    // ASCII value.
    return ((byte0 & 0x1E) == 0) || isNotContinuation(byte1);
  }

  public static boolean isInvalidThreeByte(int byte0, int byte1, int byte2) {
    return (byte0 == (byte) 0xE0 && (byte1 & 0xE0) == 0x80)
        || (byte0 == (byte) 0xED && (byte1 & 0xE0) == 0xA0)
        || isNotContinuation(byte1)
        || isNotContinuation(byte2);
  }

  public static boolean isInvalidFourByte(int byte0, int byte1, int byte2) {
    return (isNotContinuation(byte0)
        || isNotContinuation(byte1))
        || isNotContinuation(byte2);
  }

  /**
   * Saves both positions and returns OVERFLOW only when a sequence is pending and all its bytes
   * are present, which means the output ran out. Every other case returns UNDERFLOW, including
   * needed 0 at the end of input.
   */
  public static CoderResult overflowOrUnderflow(Buffer in, int inPos,
                                                int inLimit, Buffer out,
                                                int outPos, int needed) {
    in.position(inPos - in.arrayOffset());
    out.position(outPos - out.arrayOffset());
    return (needed != 0)
        && ((inLimit - inPos >= needed))
        ? CoderResult.OVERFLOW
        : CoderResult.UNDERFLOW;
  }

  /**
   * Lets checkSequence read the bad bytes, then puts the input back at the sequence start so the
   * framework skips exactly the reported length.
   */
  public static CoderResult decodeAt(ByteBuffer in, int inPos,
                                     CharBuffer out, int outPos, int length) {
    in.position(inPos - in.arrayOffset());
    CoderResult result = Utf8Decoder.checkSequence(in, length);
    in.position(inPos - in.arrayOffset());
    out.position(outPos - out.arrayOffset());
    return result;
  }

  public static CoderResult checkSequence(ByteBuffer in, int length) {
    switch (length) {
      // Leads F8..FB and FC..FD are five- and six-byte forms. Underflow waits until all their
      // continuation bytes are present, then malformedLength counts the valid prefix. Any other
      // lone lead is malformed by itself.
      case 1:
        byte byte0 = in.get();
        if (byte0 >> 2 == -2) {
          if (in.remaining() < 4) {
            return CoderResult.UNDERFLOW;
          }

          return malformedLength(in, 5);
        }
        if (byte0 >> 1 == -2) {
          if (in.remaining() < 5) {
            return CoderResult.UNDERFLOW;
          }

          return malformedLength(in, 6);
        }
        return CoderResult.malformedForLength(1);
      case 2:
        return CoderResult.malformedForLength(1); // always 1
      case 3:
        byte0 = in.get();
        byte byte1 = in.get();
        // Returns one byte when E0 is followed by 80..9F or the second byte is not a continuation,
        // and two bytes otherwise.
        return CoderResult.malformedForLength(
            ((byte0 == (byte) 0xE0 && (byte1 & 0xE0) == 0x80) || isNotContinuation(byte1))
                ? 1 : 2);
      case 4:
        int byte0i = in.get() & 0xFF;
        int byte1i = in.get() & 0xFF;
        // Returns one byte for leads above F4, for F0 with an overlong second byte, for F4 going
        // beyond 0x10FFFF, or for a bad second byte. Otherwise the third byte decides between two
        // and three.
        if (byte0i > 0xF4
            || (byte0i == 0xF0 && (byte1i < 0x90 || byte1i > 0xBF))
            || (byte0i == 0xF4 && (byte1i & 0xF0) != 0x80)
            || isNotContinuation(byte1i)) {
          return CoderResult.malformedForLength(1);
        }
        if (isNotContinuation(in.get())) {
          return CoderResult.malformedForLength(2);
        }
        return CoderResult.malformedForLength(3);
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * Counts the lead plus the continuation bytes before the first non-continuation; for example, F8
   * 80 41 gives 2.
   */
  public static CoderResult malformedLength(ByteBuffer in, int length) {
    for (int i = 1; i < length; i++) {
      if (isNotContinuation(in.get())) {
        return CoderResult.malformedForLength(i);
      }
    }
    return CoderResult.malformedForLength(length);
  }
}
