/*
 * A checked exception whose only data is a message passed to Exception.
 */
package com.belrero.net;

/**
 * 自定义异常
 */
public class FileAlreadyExistException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileAlreadyExistException(String message) {
		super(message);
	}
}
