package br.com.jarch.util;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;
import javax.validation.Validator;

/**
 * Stand-in for the JArch class of the same name, which no registry here serves: validates with the
 * Bean Validation provider and throws the violations found.
 */
public final class BeanValidationUtils {

	private static final Validator VALIDATOR = Validation.buildDefaultValidatorFactory().getValidator();

	private BeanValidationUtils() {
	}

	public static void validation(Object objeto, Class<?>... grupos) {
		Set<ConstraintViolation<Object>> violacoes = VALIDATOR.validate(objeto, grupos);

		if (!violacoes.isEmpty()) {
			throw new ConstraintViolationException(violacoes);
		}
	}
}
