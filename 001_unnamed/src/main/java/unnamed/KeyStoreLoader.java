/*
 * Deprecated subclass that adds nothing to KeyStoreBase: its constructor passes the stream and
 * password to the base constructor and lets its exceptions through.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

@Deprecated public class KeyStoreLoader extends KeyStoreBase
{
	@Deprecated public KeyStoreLoader(InputStream stream, String password) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException
	{
		super(stream, password);
	}
}
