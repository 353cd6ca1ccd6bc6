package app.network2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Integratie van gzip in de netwerklaag.
 */
@Singleton
public final class GzipBodyEncoder {

  @Inject
  public GzipBodyEncoder() {
  }

  private byte[] gzipCompress(String input) {
    try {
      // input.length() only sets the starting buffer capacity, and the buffer grows as compressed
      // bytes arrive.
      ByteArrayOutputStream output = new ByteArrayOutputStream(input.length());
      GZIPOutputStream stream = new GZIPOutputStream(output);
      stream.write(input.getBytes("UTF8"));
      // Closing the gzip stream writes the trailer. Reading output before this would return
      // incomplete gzip data.
      stream.close();
      byte[] result = output.toByteArray();
      output.close();
      return result;
    } catch (IOException ignore) {
      return null;
    }
  }

  /**
   * Comprimeert de invoer met gzip tot een request body.
   *
   * @param input de te comprimeren tekst
   * @return een request body met de gecomprimeerde bytes
   */
  public RequestBody toRequestBody(String input) {
    byte[] gzipped = gzipCompress(input);
    return RequestBody.create(
        MediaType.parse("application/octet-stream"), gzipped);

  }
}
