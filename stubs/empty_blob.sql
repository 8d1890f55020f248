-- Stand-in for Oracle's EMPTY_BLOB(), which HSQLDB lacks: an empty BLOB value.
CREATE FUNCTION empty_blob() RETURNS BLOB RETURN CAST(X'' AS BLOB);
