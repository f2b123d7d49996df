/*
 * Builds a Typeface from the best-matching entry of a font family that comes either from a content
 * provider or from resources. selectBestMatch picks the entry closest to the requested style and
 * reads weight and italic through an Attributes adapter. Provider and resource-file fonts are
 * copied to a temporary file and loaded with Typeface.createFromFile, and the file is deleted
 * afterwards. Resource-family entries go to FontTypefaceFactory instead. A missing temporary file,
 * a failed copy, a caught exception or an empty entry array ends in null rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import androidx.core.content.res.FontResourcesParserCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class FontFamilyLoader {
	private static final int DEFAULT_WEIGHT = 400;
	private static final int BOLD_WEIGHT = 700;

	public FontFamilyLoader() {
	}

	// Delegates to selectBestMatch, with a FontFamilyLoader3 built on this loader as the attribute
	// source.
	public FontProvider.Entry selectBestEntry(FontProvider.Entry[] entries, int style) {
		return selectBestMatch(entries, style, new FontFamilyLoader3(this));
	}

	public Typeface loadFromStream(Context context, InputStream stream) {
		File file = FontBytesLoader.getTempFile(context);
		if (file == null) {
			return null;
		} else {
			Typeface result;
			try {
				Typeface typeface;
				// The finally block deletes the temporary file on each path, including the early
				// return after a successful load.
				if (FontBytesLoader.copyStreamToFile(file, stream)) {
					typeface = Typeface.createFromFile(file.getPath());
					return typeface;
				}

				typeface = null;
				result = typeface;
			} catch (RuntimeException e) {
				return null;
			} finally {
				file.delete();
			}

			return result;
		}
	}

	@Nullable
	public Typeface createFromProvider(Context context, @Nullable CancellationSignal cancel, @NonNull FontProvider.Entry[] entries, int style) {
		InputStream stream = null;
		// An empty array returns null before selection, because selectBestMatch would return null
		// and entry.getUri() would then fail.
		if (entries.length < 1) {
			return null;
		} else {
			FontProvider.Entry entry = selectBestEntry(entries, style);

			try {
				stream = context.getContentResolver().openInputStream(entry.getUri());
				return loadFromStream(context, stream);
			} catch (IOException e) {
				return null;
			} finally {
				// This runs only after loadFromStream has returned, so the stream stays open for
				// the whole copy.
				FontBytesLoader.closeQuietly(stream);
			}
		}
	}

	private FontResourcesParserCompat.and pickBestEntry(FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, int style) {
		return selectBestMatch(entry.getEntries(), style, new FontFamilyLoader5(this));
	}

	@Nullable
	public Typeface createFromResources(Context context, FontResourcesParserCompat.FontFamilyFilesResourceEntry entry, Resources resources, int style) {
		FontResourcesParserCompat.and fileEntry = pickBestEntry(entry, style);
		if (fileEntry == null) {
			return null;
		} else {
			// The chosen file entry, its file name and the requested style are passed on to
			// FontTypefaceFactory.
			return FontTypefaceFactory.createFromResourcesFontFile(context, resources, fileEntry.Rp(), fileEntry.getFileName(), style);
		}
	}

	@Nullable
	public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
		File file = FontBytesLoader.getTempFile(context);
		if (file == null) {
			return null;
		} else {
			Typeface result;
			try {
				Typeface typeface;
				if (FontBytesLoader.copyResourceToFile(file, resources, id)) {
					typeface = Typeface.createFromFile(file.getPath());
					return typeface;
				}

				typeface = null;
				result = typeface;
			} catch (RuntimeException e) {
				return null;
			} finally {
				file.delete();
			}

			return result;
		}
	}

	// Lower score wins: weight distance counts double, an italic mismatch adds one.
	public static <T> T selectBestMatch(T[] entries, int style, Attributes<T> attributes) {
		// Style bit 1 asks for bold (700), otherwise regular (400); bit 2 asks for italic.
		// Example: style 3 wants 700 italic. A 400 italic candidate scores |400-700|*2 = 600,
		// while a 700 upright candidate scores 0 + 1 = 1, so the upright bold entry wins.
		int weight = (style & 1) == 0 ? DEFAULT_WEIGHT : BOLD_WEIGHT;
		boolean italic = (style & 2) != 0;
		int bestScore = Integer.MAX_VALUE;
		T best = null;
		T[] candidates = entries;
		int count = entries.length;

		int i;
		for(i = 0; i < count; ++i) {
			T candidate = candidates[i];
			int weightScore = Math.abs(attributes.getWeight(candidate) - weight) * 2;
			boolean italicMismatch;
			if (attributes.isItalic(candidate) == italic) {
				italicMismatch = false;
			} else {
				italicMismatch = true;
			}

			int score = weightScore + (italicMismatch ? 1 : 0);
			// The strict comparison keeps the first of several equally scored entries, and an
			// empty array returns null.
			if (best == null || bestScore > score) {
				bestScore = score;
				best = candidate;
			}
		}

		return best;
	}

	// Lets selectBestMatch score any entry type by reading its weight and italic flag through this
	// adapter.
	private interface Attributes<T> {
		int getWeight(T t);

		boolean isItalic(T t);
	}
}
