package oracle.olap.ExpressWorksheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Class to manage the saving and restoring of Worksheet parameters.
 * Reads and persists the parameters in a properties file.
 *
 */
public abstract class Parameters 
{
	private boolean DEBUG	= false;
   
	
	protected Properties properties = null;
	
	
	protected Parameters()
	{
	}
	
	
	public boolean getPropertiesFileExists()
	{
		return getPropertyFile().exists();
	}
	
	
	/** 
	 * Return the file representing the properties file.  A subclass might override the 
	 * implementation of this method so that it reflects the type of profile specialized
	 * by the implementor.
	 */
	protected abstract File getPropertyFile();
	
	
	/** 
	 * Get the title String (or description) of the property file.
	 */
	protected abstract String getPropertyTitle();

	
	/**
	 * Load the parameters from the properties file, falling back to the
	 * defaults, and update the subclass's settings from them.
	 */
	public void loadParameters()
	{
		Properties defaults = new Properties();
		FileInputStream in = null;
		
		// Defaults go in a separate backing Properties, so keys missing from the file fall back to
		// them without being copied in.
		setDefaults(defaults);
		this.properties = new Properties(defaults);
		
		File file = getPropertyFile();
		try
		{
			in = new FileInputStream(file);
			// A partly read file keeps whatever keys were loaded before the error.
			properties.load(in);
		}
		catch (FileNotFoundException e)
		{
			// this is OK, could be the first time
			in = null;
			// A missing file is expected, for example on first run, and only logs a message; the
			// defaults still apply.
			WksDebug.println("Can't find properties file " + file + " - using defaults.", true);
		}
		catch (IOException e)
		{
			// it's OK to lose here
			WksDebug.println("Can't find properties file " + file + " - using defaults.", true);
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException e)
				{
					// nothing to do here.
				}

				in = null;
			}
		}

		// Runs even when loading failed, so subclass settings always come from either the file or
		// the defaults.
		updateSettingsFromProperties();
	}
	
	
	/** 
	 * Sets the given properties object with default values.
	 * @param defaults
	 */
	protected abstract void setDefaults(Properties defaults);
	
	public void saveParameters()
	{
		// Settings are copied into properties before saving. This needs loadParameters to have run
		// first, or properties is null.
		updatePropertiesFromSettings();
		
		if (DEBUG)
		{
			WksDebug.println("Just set properties: " + getPropertyTitle(), true);
			WksDebug.println(this.toString(), true);
		}
		
		// save the properties to file			
		FileOutputStream out = null;	
		File file = getPropertyFile();
		try
		{
			out = new FileOutputStream(file);
			// Properties.save is the deprecated form that does not report I/O errors.
			properties.save(out, getPropertyTitle());
		}
		catch (IOException e)
		{
			// just don't save - there's not a big deal here
			WksDebug.println("Can't save properties to file " + file + ".", true);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					// nothing to do here.
				}
				
				out = null;
			}
		}
	}
	
	
	/** 
	 * Use the subclass's setting to update the internal 
	 * Properties object.
	 */
	protected abstract void updatePropertiesFromSettings();
	
	
	/** 
	 * Use the internal Properties to update the subclass's settings.
	 */
	protected abstract void updateSettingsFromProperties();
}
