package com.bumptech.glide.r;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A basic {@link Key} implementation that adds the given {@link Object#toString()} to the
 * given {@link MessageDigest}
 *
 * <p>Equality and hashcode for these keys is based on the object's equality and hashcode functions.
 */
public final class ObjectKey implements com.bumptech.glide.load.Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The disk key depends only on the toString() text in CHARSET, so two objects with equal text
    // share a disk entry even when equals() says they differ.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Delegates like equals(), so the two stay consistent with the wrapped object.
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
