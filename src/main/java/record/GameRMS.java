/*
 * Wraps one named RecordStore, opened or created in the constructor, and keeps single values as
 * records. Each add method serializes a boolean, int or UTF string with DataOutputStream and
 * appends it as a new record, each set method overwrites a record by id, and the Read methods
 * decode it with DataInputStream. A record must be read back with the type it was written with.
 * The int methods that take n treat a record as an array of 4-byte ints. Failures are printed and
 * turned into a default return value instead of being thrown.
 */
package record;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class GameRMS {
	/**
	 * This is null when the open in the constructor failed; getRecordNums is the only method that
	 * reopens it.
	 */
	public RecordStore rs;
	private String RMS_NAME;
	
	public GameRMS( String r){
		RMS_NAME = r;		
		rs = OpenRMS();		
	}
	
	/**
	 * The second argument, true, creates the store when it does not exist. Any
	 * RecordStoreException yields null.
	 */
	public RecordStore  OpenRMS(){
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(RMS_NAME,true);
		} catch (RecordStoreFullException e) {
			e.printStackTrace();
		} catch (RecordStoreNotFoundException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}	
		return rs;
	}
	
	/**
	 * After this, reads and writes through rs print RecordStoreNotOpenException and return their
	 * defaults.
	 */
	public void closeRMS(){
		try {
			rs.closeRecordStore();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the new record id, or 0 if the write failed; record ids start at 1, so 0 never names
	 * a record.
	 */
	public int addBoolean(boolean b){
		int id = 0;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeBoolean(b);    	
	    	byte[] t = bos.toByteArray(); 		     
	    	id = rs.addRecord( t, 0, t.length ); 	
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	    return id;
	}
	
	
	public int addInt(int i){
		int id = 0;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeInt(i);    	
	    	byte[] t = bos.toByteArray(); 		     
	    	id = rs.addRecord( t, 0, t.length ); 	
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	    return id;
	}
	
	/**
	 * Rewrites record id as its first n ints followed by i, so the record ends up n + 1 ints long
	 * and anything after slot n is dropped. With n == 0 it still reads record id first, so that id
	 * must exist, and then appends i as a new record. Either way it returns the id passed in.
	 */
	public int addInt(int i ,int id ,int n){
		byte[] t = new byte[( n + 1 ) * 4];
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{	    	
			t = rs.getRecord( id );    		    	
	    	if(n != 0)		    	
	    		dos.write( t, 0, n * 4);
	    	dos.writeInt(i);
	    	t = bos.toByteArray(); 
	    	if(n == 0){
		    	rs.addRecord( t, 0, t.length );
	    	}
	    	else{
	    		rs.setRecord( id, t, 0, t.length );    		
	    	}
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	    return id;
	}
	
	/**
	 * writeUTF prefixes a two-byte length. A string whose encoding exceeds 65535 bytes fails with
	 * an IOException, which is printed, and 0 is returned.
	 */
	public int addUTF(String str){
		int id = 0;
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeUTF(str);    	
	    	byte[] t = bos.toByteArray(); 		     
	    	id = rs.addRecord( t, 0, t.length ); 	
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	    return id;
	}
	
	/**
	 * Replaces the whole record, whatever it held, with one boolean byte; an unknown id prints
	 * InvalidRecordIDException and changes nothing.
	 */
	public void setBooleanRMS(boolean b,int id){
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeBoolean(b);    	
	    	byte[] t = bos.toByteArray(); 		     
		    rs.setRecord(id, t, 0, t.length );
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (InvalidRecordIDException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the record with a single 4-byte int, dropping any other ints stored in it.
	 */
	public void setInt(int i,int id){
	   ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeInt(i);    	
	    	byte[] t = bos.toByteArray();  
		    rs.setRecord(id, t, 0, t.length );
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (InvalidRecordIDException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Performs the same truncating rewrite as addInt(i, id, n), but always in place; with n == 0
	 * the record becomes just i.
	 */
	public void setInt(int i,int id,int n ){
		byte[] t = new byte[( n + 1 ) * 4];
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{	    	
			t = rs.getRecord( id );    		    	
	    	if(n != 0)		    	
	    		dos.write( t, 0, n * 4);
	    	dos.writeInt(i);
	    	t = bos.toByteArray(); 
	    	rs.setRecord( id, t, 0, t.length );
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (InvalidRecordIDException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	
	public void setUTFRMS(String str,int id){
	    ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
	    DataOutputStream dos = new DataOutputStream( bos );
	    try{
	    	dos.writeUTF(str);    	
	    	byte[] t = bos.toByteArray(); 
		    rs.setRecord(id, t, 0, t.length );
		    dos.close();
		    bos.close();
	    } catch (IOException e) {
			e.printStackTrace();
		}catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}catch (InvalidRecordIDException e) {
			e.printStackTrace();
		}catch (RecordStoreFullException e) {
			e.printStackTrace();
		}catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * True only when the store holds at least one record; false as well when the store is not
	 * open.
	 */
	public boolean isHaveRMS(){
		boolean b = false; 
		try {
			if(rs.getNumRecords()>0)
				b = true;
			else
				b = false;
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Reads the first four bytes as a big-endian int. It returns 0 on failure, which cannot be
	 * told apart from a stored 0.
	 */
	public int ReadInt(int id){
		int i = 0;
		try {
			byte[] t = rs.getRecord(id);
		    ByteArrayInputStream bis = new ByteArrayInputStream(t);
		    DataInputStream dis = new DataInputStream(bis);
		    i =  dis.readInt();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return i;
	}
	
	public int ReadInt(int id,int n){
		int i = 0;
		try {
			byte[] t = rs.getRecord(id);
		    // Slot n starts at byte n * 4, so n = 2 reads bytes 8..11. A slot past the end makes
		    // readInt hit end of stream, and 0 is returned.
		    ByteArrayInputStream bis = new ByteArrayInputStream(t,n*4,4);
		    DataInputStream dis = new DataInputStream(bis);
		    i =  dis.readInt();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
			
		return i;
	}	
	
	/**
	 * Expects a record written by addUTF or setUTFRMS; returns null if the read fails.
	 */
	public String ReadUTF(int id){
		String str = null;
		try {
			byte[] t = rs.getRecord(id);
		    ByteArrayInputStream bis = new ByteArrayInputStream(t);
		    DataInputStream dis = new DataInputStream(bis);
			str = dis.readUTF();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Reads the first byte, where non-zero means true; false also comes back on failure.
	 */
	public boolean ReadBoolean(int id){
		boolean b = false;
		try {
			byte[] t = rs.getRecord(id);
		    ByteArrayInputStream bis = new ByteArrayInputStream(t);
		    DataInputStream dis = new DataInputStream(bis);
			b =  dis.readBoolean();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} catch (InvalidRecordIDException e) {
			e.printStackTrace();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	/**
	 * Reopens the store when the constructor failed to, then returns the record count, or 0 if the
	 * store is not open.
	 */
	public int getRecordNums(){
		int count = 0;
		try {
			if(rs == null)
				rs = OpenRMS();
			count = rs.getNumRecords();
		} catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		}
		
		return count;
	}
	
	
	

}
