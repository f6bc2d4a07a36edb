/*
 * Registers two JCA services under the provider name AndroidKeyStore: a KeyStore type and an AES
 * KeyGenerator. Both share this provider object's single alias-to-key map, so a key generated
 * through any Generator is visible to every Store made by the same provider. Keys enter only
 * through generation. A Generator must be initialised with a KeyGenParameterSpec before
 * generateKey, and certificate and date queries answer null or false.
 */
package com.fenriria.client;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * The phone's keystore stand-in for Robolectric, which has no "AndroidKeyStore" provider: the
 * KeyStore holds secret keys by alias in memory, the AES KeyGenerator makes them with the JDK's own
 * generator under the KeyGenParameterSpec's alias. Each instance starts empty.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Shared by every Store and Generator this provider creates; it lives only as long as this
     * provider object.
     */
    private final Map<String, Key> keys = new HashMap<>();

    public AndroidKeyStoreStandIn() {
        // The name must equal the provider name that callers pass to KeyStore.getInstance and
        // KeyGenerator.getInstance, or lookups fail.
        super("AndroidKeyStore", "1.0", "The phone's keystore stand-in for Robolectric");
        // newInstance is overridden because Store and Generator are private inner classes that
        // need this enclosing provider, which Service's default reflective construction could not
        // supply; the class-name argument is only what the constructor requires.
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        // Only the AES algorithm is offered; requests for any other key algorithm from this
        // provider find no service.
        putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Generator();
            }
        });
    }

    private final class Store extends KeyStoreSpi {

        /**
         * KeyStore requires load before use; doing nothing here keeps the current keys, and any
         * stream and password are ignored.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return keys.get(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every entry is a secret key, so any known alias is a key entry.
            return keys.containsKey(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            // Removing an alias that is absent is a no-op.
            keys.remove(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            // No certificates are ever stored, so this and the next queries answer null.
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Importing keys is refused; keys reach the map only through
            // Generator.engineGenerateKey.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Nothing is persisted; keys last only as long as this provider object.
            throw new UnsupportedOperationException();
        }
    }

    private final class Generator extends KeyGeneratorSpi {

        /**
         * Set by engineInit and read only when a key is generated.
         */
        private KeyGenParameterSpec spec;

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any other parameter type fails here with ClassCastException.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            // Without a spec there is no alias to store the key under, so the size-only and
            // default inits are refused.
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Requires a prior engineInit with a spec.
            try {
                // Naming SunJCE keeps this lookup from resolving to this provider's own AES
                // service.
                KeyGenerator generator = KeyGenerator.getInstance("AES", "SunJCE");
                // getKeySize is -1 when the builder set no size; PreferencesUtils.getSecretKey
                // sets none, so its key is 256 bits.
                generator.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256);
                SecretKey key = generator.generateKey();
                // Stored before returning, so a following containsAlias and getKey on any Store
                // find it; a later key under the same alias replaces the earlier one.
                keys.put(spec.getKeystoreAlias(), key);
                return key;
            } catch (Exception e) {
                // Checked exceptions, such as a missing SunJCE provider, are wrapped because
                // engineGenerateKey declares none.
                throw new IllegalStateException(e);
            }
        }
    }
}
