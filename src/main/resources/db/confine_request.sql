CREATE TABLE IF NOT EXISTS confine_request (use_key VARCHAR(255) NOT NULL, end_time TIMESTAMP);
