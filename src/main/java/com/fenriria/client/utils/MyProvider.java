/*
 * Inherits all of its behavior from AndroidX FileProvider and adds nothing.
 */
package com.fenriria.client.utils;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
