/*
 * Finds and manages the app's storage folders and files. getBaseFile, getTemporaryFile and
 * getDownloadFile use external storage when it is mounted and a fallback path otherwise, creating
 * the folder if it is absent. getFile and getFilePath join a name or suffix onto such a folder.
 * getFileSize and deleteFile walk a folder tree recursively. No state is kept between calls.
 */
package com.bradavia.dianyungou.utils.system;

import android.os.Environment;

import com.bradavia.dianyungou.MyApplication;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.io.File;

/**
 *  文件管理 工具类
 */
public class FileManager {
	
	/**
	 * 图片文件名
	 */
	public static final String image ="/image.jpg";

	
	/**
	 * 获取指定目录下面的文件，不获取子文件
	 * @param file
	 * @return
	 */
	public static File[] getChildFile(File file)
	{
		// Per File.listFiles, returns null when file is not a directory or cannot be read.
		return file.listFiles();
	}
	
	/**
	 * 获取文件大小
	 * @return
	 */
	public static long getFileSize(File bf)
	{
		 long size = 0;
		 File[] flist;
		 try {
			  // Sums file lengths through every subfolder: a folder holding a 10-byte file and a
			  // subfolder with a 5-byte file gives 15. When listFiles returns null, the exception
			  // is caught and that level adds 0.
			  flist = bf.listFiles();
			 for (int i = 0; i < flist.length; i++)
			 {
				  if (flist[i].isDirectory())
				  {
						  size = size + getFileSize(flist[i]);
						 
				  }else{
						  size = size + flist[i].length();
						 
				  }
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  
		  return size;
	}
	
	/**
	 * 删除指定目录下所有文件，不删除本身
	 * @param   bf：要删除的文件
	 * @return
	 */
	public static void deleteFile(File bf)
	{
		 
		 File[] flist;
		 try {
			  // Deletes files at every depth but keeps every folder, so an empty folder tree
			  // remains. The result of each delete is not checked.
			  flist = bf.listFiles();
			 for (int i = 0; i < flist.length; i++)
			 {
				  if (flist[i].isDirectory())
				  {
					   deleteFile(flist[i]);
				  }else{ 
					  flist[i].delete();
				  }
			  }
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  
		 
	}
	
	/**
	 * 获取根路径
	 */
	public static File getBaseFile()
	{
		File appFile = null;
		// Uses external storage when it is mounted, and otherwise the app's own files folder; the
		// result of mkdirs is not checked.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir =Environment.getExternalStorageDirectory();
            String path=sdcardDir+"/dgj";
            appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
			
        }else{
             String path=MyApplication.instance.getFilesDir()+"/dgj";
             appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
        }
		return appFile;
	}
	
	/**
	 * 获取对应的文件
	 * @param baseFile
	 * @param fileType
	 * @return
	 */
	public static File getFile( File baseFile, String fileType)
	{
		
		// A null folder or empty name gives null, so callers must check the result.
		if(baseFile == null || StringUtil.isEmpty(fileType))
		{
			return null;
		}
		
		return new File(baseFile,fileType);
	}

	
	/**
	 * 获取路径，并加上后缀
	 * @param baseFile  根路径
	 * @param suffix  后缀
	 * @return
	 */
	public static String  getFilePath( File baseFile, String suffix)
	{

		if(baseFile == null || StringUtil.isEmpty(suffix))
		{
			return null;
		}
		
		
		// Plain string join, so the suffix must carry its own separator. For example, image gives
		// the folder path followed by "/image.jpg".
		return baseFile.getPath() + suffix;
	}
	
	/**
	 * 获取临时目录
	 * @return
	 */
	public static File getTemporaryFile()
	{
		File appFile = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir =Environment.getExternalStorageDirectory();
            String path=sdcardDir+"/dgj/temporary";
            appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
			
        }else{
             // Without mounted storage this uses a fixed absolute path, unlike getBaseFile, which
             // falls back to the app's files folder.
             String path="/data/data/dgj/temporary";
             appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
        }
		return appFile;
	}
	
	public static File getDownloadFile(){
        File appFile=null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir =Environment.getExternalStorageDirectory();
            String path=sdcardDir+"/dgj/download";
            appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
			
        }else{
             String path="/data/data/dgj/download";
             appFile =new File(path);
			if (!appFile.exists()) {
				appFile.mkdirs();
			}
        }
		return appFile;
	}

    /**
     * 判断文件是否存在该路径下
     * @param filePath
     * @return
     */
    public  static boolean fileIsExists(String filePath){

        try{
            File f=new File(filePath);
            // Any exception, such as the NullPointerException from a null path, counts as the file
            // not existing.
            if(!f.exists()){
                return false;
            }

        }catch (Exception e) {
            return false;
        }

        return true;
    }

	/**
	 * 获取文件名称
	 * @param path
	 * @return
     */
	public static String getFileName( String path){
		// Returns the text after the last '/': "a/b/c.jpg" gives "c.jpg". A path with no slash, or
		// one ending in a slash, gives "".
		int start=path.lastIndexOf("/");
		if(start!=-1)
		{
			return path.substring(start+1, path.length());
		}else{
			return "";
		}
	}
	
}
