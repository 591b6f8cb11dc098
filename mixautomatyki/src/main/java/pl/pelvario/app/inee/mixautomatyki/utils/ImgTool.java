package pl.pelvario.app.inee.mixautomatyki.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.codec.binary.Base64;

/**
 * Narzędzia do generacji miniatur i operacji graficznych
 */
public class ImgTool {

	/**
	 * Loaded lazily without synchronization. A failed load leaves the field null, so the next call
	 * tries again.
	 */
	private static Image noImage = null;
	private static Image imageExist = null;
	private static Image expandText = null;

	/**
	 * Zmienia nazwę pliku na konwencję o zabronionych znakach
	 * 
	 * @param url
	 *            pełny adres (nie wymaga zakodowania)
	 * @return nazwa pliku
	 */
	public static String getFileNameFromUrl(String url) {
		return url.replaceAll("[^a-zA-Z0-9\\_\\.]", "-");
	}

	/**
	 * Odczytuje rysunek z adresu URL
	 * @param url adres rysunku
	 * @return obrazek
	 * @throws IOException 
	 */
	public static Image downloadImage(URL url) throws IOException {
		// ImageIO.read returns null when no reader recognises the data, so the result may be null.
		return ImageIO.read(url);
	}
	
	/**
	 * Odczytuje rysunek z adresu zasobu
	 * @param resourcePath nazwa zasobu
	 * @return obrazek
	 * @throws IOException 
	 */
	public static Image resourceImage(String resourcePath) throws IOException {
		// A missing resource yields a null stream, for which ImageIO.read throws
		// IllegalArgumentException.
		try (InputStream is = ImgTool.class.getClassLoader().getResourceAsStream(resourcePath)) {
			return ImageIO.read(is);
		}
	}

	public static Image getImageFromString(String imgStr) throws IOException {
		// The Base64 text is turned into bytes with the platform default charset. The result is
		// null when the decoded bytes are not a readable image.
		InputStream is = new ByteArrayInputStream(Base64.decodeBase64(imgStr.getBytes()));
		return ImageIO.read(is);
	}
	
	public static String encodeToString(BufferedImage image, String type)
			throws IOException {
				String data = null;
				ByteArrayOutputStream output = new ByteArrayOutputStream();
		// When no writer exists for type, ImageIO.write returns false and writes nothing, so the
		// encoded result is empty.
		ImageIO.write(image, type, output);
				data = DatatypeConverter.printBase64Binary(output.toByteArray());
				return data;
			}
	
	public static Image getNoImage() {
		if(noImage == null) {
			try {
				noImage = resourceImage("res/img/nophoto.jpg");
				noImage = noImage.getScaledInstance(50, 50, Image.SCALE_SMOOTH);
			} catch (IOException ex) {
				Logger.getLogger(ImgTool.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return noImage;
	}

	public static Image getImageExist() {
		if(imageExist == null) {
			try {
				imageExist = resourceImage("res/img/image-icon.png");
				imageExist = imageExist.getScaledInstance(20, 20, Image.SCALE_SMOOTH);
			} catch (IOException ex) {
				Logger.getLogger(ImgTool.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return imageExist;
	}	
	
	public static Image getExpandText() {
		if(expandText == null) {
			try {
				expandText = resourceImage("res/img/expand.png");
				expandText = expandText.getScaledInstance(20, 20, Image.SCALE_SMOOTH);
			} catch (IOException ex) {
				Logger.getLogger(ImgTool.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		return expandText;
	}
	
	/**
	 * Konwersja obrazka do mniejszego z zachowaniem proporcji, 
	 * obrazek prostokątny.    
	 * @param image bazowy obrazek
	 * @param szX szerokość docelowa
	 * @param szY wysokość docelowa
	 * @return przeskalowany obrazek
	 */
	public static Image fitTo(Image image, int szX, int szY) {	
		// Only shrinks. An image already within szX by szY comes back unchanged. The larger ratio
		// sets the scale: 200x100 into 50x50 gives cx=4 and cy=2, so the result is 50x25.
		int x0;
		int y0;
		int x;
		int y;
		// getWidth(null) returns -1 while the size is still unknown. The test below then fails and
		// no scaling happens.
		x0 = image.getWidth(null);
		y0 = image.getHeight(null);
		x=szX;
		y=szY;
		if(x0>x || y0>y) {
			float cx = (((float)x0)/x);
			float cy = (((float)y0)/y);
			if(cx>cy) 
				y = (int)(y0/cx);
			else 
				x = (int)(x0/cy);
			image = image.getScaledInstance(x,y,Image.SCALE_SMOOTH);
		}
		
		return image;								
	}
	
	/**
         * Szybka konwersja
	 * @param image bazowy obrazek
	 * @param szX szerokość docelowa
	 * @param szY wysokość docelowa
	 * @return przeskalowany obrazek
	 */
	public static Image fitToFast(Image image, int szX, int szY) {	
		int x0;
		int y0;
		int x;
		int y;
		x0 = image.getWidth(null);
		y0 = image.getHeight(null);
		x=szX;
		y=szY;
		if(x0>x || y0>y) {
			float cx = (((float)x0)/x);
			float cy = (((float)y0)/y);
			if(cx>cy) 
				y = (int)(y0/cx);
			else 
				x = (int)(x0/cy);
			
			// TYPE_INT_RGB has no alpha channel, so any transparency in the source is dropped.
			BufferedImage scaledImage = new BufferedImage(x, y,
					BufferedImage.TYPE_INT_RGB);
			
			Graphics2D gScaledImage	= scaledImage.createGraphics();
			gScaledImage.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_SPEED);
			gScaledImage.drawImage(image, 0, 0, x, y, null);
			gScaledImage.dispose();
			image = scaledImage;
			
		}
		
		return image;								
	}
	
	public static ImageIcon  getIconFromResource(String resourcePath, int x, int y, Color transparentColor) {
		try {
			Image image = resourceImage(resourcePath);
			// Transparency is applied before scaling, so the exact colour match sees the original
			// pixels rather than smoothed ones.
			if(transparentColor != null) image = makeColorTransparent(image,transparentColor);
			image = fitTo(image, x, y);
			return new ImageIcon(image);
		} catch (IOException ex) {
			Logger.getLogger(ImgTool.class.getName()).log(Level.SEVERE, null, ex);
			// Returns null on a read failure, so callers must handle a missing icon.
			return null;
		}

	}
			
	public static Image makeColorTransparent(Image im, final Color color) {
	    ImageFilter filter = new RGBImageFilter() {

	        // the color we are looking for... Alpha bits are set to opaque
	        public int markerRGB = color.getRGB() | 0xFF000000;

	        @Override
	        public final int filterRGB(int x, int y, int rgb) {
	            // A matching pixel keeps its RGB but gets alpha 0.
	            if ((rgb | 0xFF000000) == markerRGB) {
	                // Mark the alpha bits as zero - transparent
	                return 0x00FFFFFF & rgb;
	            } else {
	                // nothing to do
	                return rgb;
	            }
	        }
	    };

	    ImageProducer ip = new FilteredImageSource(im.getSource(), filter);
	    // The size of this Toolkit image may read as -1 until its pixels are produced. fitTo
	    // leaves such an image unscaled.
	    return Toolkit.getDefaultToolkit().createImage(ip);
	}
	
	/**
	 * Zwraca ikonkę głównego okna przy starcie aplikacji
	 * @return Ikona głównego okna 
	 */
	public static Image getWindowIcon() {
		// Absolute path from the classpath root, unlike resourceImage, which passes a relative
		// name to the class loader.
		URL iconURL = ImgTool.class.getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg");
		return new ImageIcon(iconURL).getImage();
	}
	
}
